/*
 * Robolectric tests of InputDataMeasure for cloud projects, built on the Cloud helper, which signs
 * users in, seeds projects, groups and measures, and reads Firestore documents back. The screen's
 * mode comes from Intent extras: "edit" with a measure "id", or "save" with a "markType" and a
 * "data" string of points, and both carry "projectId". Each test begins and ends signed out. After
 * every save the tests call TestSupport.settle before reading the measure's document under
 * project(id).collection("dataMeasure").
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.app
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.Cloud.doc
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.Cloud.layout
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.Cloud.project
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** InputDataMeasure: the details of a measurement in a cloud project. */
@RunWith(RobolectricTestRunner::class)
class MeasureDetailTest {
    /**
     * Signing out both before and after keeps one test's signed-in user from carrying into the
     * next.
     */
    @Before fun before() = Cloud.signOut()
    @After fun after() = Cloud.signOut()

    /** The Intent the measurement menu's "edit information" item starts, reached from the workspace's list. */
    private fun editIntentFromList(projectId: String): Intent {
        val workspace = TestSupport.start(MainProject::class.java) { putExtra("projectId", projectId) }
        workspace.findViewById<View>(R.id.menuMeasureListRL).performClick()
        // Lets pending work finish so the list holds the project's measures before it is laid out.
        TestSupport.settle()
        val list = workspace.menuDataMeasure.binding.dataRCV
        layout(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.menuLL).performClick()
        val sheet = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dataRCV)
        layout(sheet)
        // Position 1 of the action sheet is the item the first test confirms starts the screen
        // with status "edit".
        sheet.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.itemCV).performClick()
        return shadowOf(app).nextStartedActivity
    }

    /**
     * Copies every extra of the captured Intent into the Intent that starts InputDataMeasure.
     */
    private fun edit(intent: Intent) = TestSupport.start(InputDataMeasure::class.java) { putExtras(intent) }

    // Edit the details of a cloud measurement: name, code, group and extended data go to its document
    @Test
    fun editedDetailsAreWrittenToTheMeasureDocument() {
        val id = Cloud.newProject(Cloud.signIn())
        val group = Cloud.group(id, "Zone 1")
        val measure = Cloud.measure(id, "Plot", groupId = group)
        val intent = editIntentFromList(id)
        assertEquals("edit", intent.getStringExtra("status"))
        val screen = edit(intent)
        assertEquals("Plot", screen.findViewById<EditText>(R.id.nameEdt).text.toString())
        // Index 1 shows that the measure's own group is preselected rather than the spinner's
        // first entry.
        assertEquals(1, screen.findViewById<Spinner>(R.id.groupSP).selectedItemPosition)
        screen.findViewById<EditText>(R.id.nameEdt).setText("Plot 7")
        screen.findViewById<View>(R.id.addItemExtendedDataCV).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.nameEdt).setText("Owner")
        dialog.findViewById<EditText>(R.id.valueEdt).setText("Somchai")
        // saveRL only closes the extended-data dialog; the document is read only after saveLL
        // saves the whole form.
        dialog.findViewById<View>(R.id.saveRL).performClick()
        screen.findViewById<View>(R.id.saveLL).performClick()
        TestSupport.settle()
        val saved = doc(project(id).collection("dataMeasure").document(measure))!!
        assertEquals("Plot 7", saved["name"])
        assertEquals(group, saved["groupId"])
        assertEquals("area", saved["markType"])
        // The seeded area's three corner points must survive the save unchanged in number.
        assertEquals(3, (saved["coordinateArea"] as List<*>).size)
        // Only the name and value keys are compared, so any other keys stored in the entry do not
        // affect the check.
        assertEquals(mapOf("name" to "Owner", "value" to "Somchai"), ((saved["extendedData"] as List<*>).single() as Map<*, *>).filterKeys { it == "name" || it == "value" })
        assertTrue(screen.isFinishing)
    }

    // Rules: a project without groups can still edit its measures; the save path (status=save) writes a new measure
    @Test
    fun editWithoutGroupsAndSaveNewMeasure() {
        val id = Cloud.newProject(Cloud.signIn())
        val measure = Cloud.measure(id, "Lone plot")
        // The edit Intent is built by hand here because this project has no groups.
        val screen = edit(Intent().putExtra("projectId", id).putExtra("status", "edit").putExtra("id", measure))
        assertEquals("Lone plot", screen.findViewById<EditText>(R.id.nameEdt).text.toString())
        screen.findViewById<EditText>(R.id.codeEdt).setText("X9")
        screen.findViewById<View>(R.id.saveLL).performClick()
        TestSupport.settle()
        val saved = doc(project(id).collection("dataMeasure").document(measure))!!
        assertEquals("X9", saved["code"])
        // "-" is the groupId stored for a measure that has no group.
        assertEquals("-", saved["groupId"])

        // "data" holds latitude,longitude pairs, each ended by "|". This string gives two points,
        // which the coordinateLength size check below confirms.
        val save = edit(Intent().putExtra("projectId", id).putExtra("status", "save").putExtra("markType", "length")
            .putExtra("data", "13.0,100.0|13.01,100.0|"))
        save.findViewById<EditText>(R.id.nameEdt).setText("Fence")
        save.findViewById<View>(R.id.saveLL).performClick()
        TestSupport.settle()
        // The new measure's id is unknown, so it is found by name; single() fails if there are
        // zero or two matches.
        val fence = Cloud.await(project(id).collection("dataMeasure").whereEqualTo("name", "Fence").get()).documents.single()
        assertEquals("length", fence.getString("markType"))
        assertEquals(2, (fence["coordinateLength"] as List<*>).size)
        assertEquals("-", fence.getString("groupId"))
    }

    // Rule: a measure edited by another member keeps its creator
    @Test
    fun editByAnotherMemberKeepsTheCreator() {
        val owner = Cloud.signIn()
        val id = Cloud.newProject(owner)
        val measure = Cloud.measure(id, "Plot")
        // Sets the creator fields directly in the document, so their values are known before
        // another user edits.
        Cloud.await(project(id).collection("dataMeasure").document(measure).update(mapOf("createBy" to owner.uid, "createName" to "Owner")))
        // Switches the session to a second user before the screen opens.
        Cloud.signIn("Worker")
        val screen = edit(Intent().putExtra("projectId", id).putExtra("status", "edit").putExtra("id", measure))
        screen.findViewById<EditText>(R.id.nameEdt).setText("Plot 2")
        screen.findViewById<View>(R.id.saveLL).performClick()
        TestSupport.settle()
        val saved = doc(project(id).collection("dataMeasure").document(measure))!!
        assertEquals("Plot 2", saved["name"])
        // The creator fields still name the owner, not the worker who saved.
        assertEquals(owner.uid, saved["createBy"])
        assertEquals("Owner", saved["createName"])
    }
}
