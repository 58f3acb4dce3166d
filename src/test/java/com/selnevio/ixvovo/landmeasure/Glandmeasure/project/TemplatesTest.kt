/*
 * Checks the TemplateExtended screen under Robolectric against the project's templateExtendedData
 * collection. A template is built through the form dialog and a nested field dialog, then renamed,
 * then removed, all through row taps. After each action the test compares the stored documents
 * with the rows the list shows. tapRow lays out a list, clicks a row's card and settles queued
 * work, so the dialogs and writes it starts are finished before the next line reads them.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.Cloud.layout
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.Cloud.project
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.menu.TemplateExtended
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** TemplateExtended: the extended-data templates of a project. */
@RunWith(RobolectricTestRunner::class)
class TemplatesTest {
    /**
     * Signing out both before and after each test keeps a session from one test out of the next,
     * whatever order they run in.
     */
    @Before fun before() = Cloud.signOut()
    @After fun after() = Cloud.signOut()

    /**
     * Cloud.await blocks until the query completes, so the assertions see what the screen wrote
     * rather than only what it displays.
     */
    private fun templates(projectId: String) = Cloud.await(project(projectId).collection("templateExtendedData").get()).documents

    private fun tapRow(list: RecyclerView, position: Int) {
        // Without a layout pass the list has no view holders, findViewHolderForAdapterPosition
        // returns null and the !! throws.
        layout(list)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.itemCV).performClick()
        TestSupport.settle()
    }

    // Templates: add one with a field, edit its name, remove it
    @Test
    fun templateIsAddedEditedAndRemoved() {
        val owner = Cloud.signIn()
        val id = Cloud.newProject(owner)
        val screen = TestSupport.start(TemplateExtended::class.java) { putExtra("projectId", id) }
        screen.findViewById<View>(R.id.addExtendedLL).performClick()
        val form = ShadowDialog.getLatestDialog()
        form.findViewById<EditText>(R.id.nameEdt).setText("Soil survey")
        form.findViewById<EditText>(R.id.descriptionEdt).setText("per plot")
        form.findViewById<View>(R.id.addItemExtendedDataCV).performClick()
        // The field dialog opens on top of the form, so it is now the latest dialog; the form
        // keeps its own variable so it can still be saved after the field.
        val field = ShadowDialog.getLatestDialog()
        field.findViewById<EditText>(R.id.nameEdt).setText("pH")
        field.findViewById<View>(R.id.saveRL).performClick()
        form.findViewById<View>(R.id.addTemplateLL).performClick()
        TestSupport.settle()
        // single() fails on zero or on more than one written template.
        val saved = templates(id).single()
        assertEquals("Soil survey", saved.getString("name"))
        assertEquals(owner.uid, saved.getString("createBy"))
        // extendedData is stored as a list of maps, and its one entry must carry the field name.
        assertEquals("pH", ((saved["extendedData"] as List<*>).single() as Map<*, *>)["name"])

        val list = screen.findViewById<RecyclerView>(R.id.templateExtendedRCV)
        tapRow(list, 0)
        // Tapping a template opens a sheet whose dataRCV row 0 leads to the edit dialog; row 1 of
        // the same sheet is used for removal further down.
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.dataRCV), 0)
        val edit = ShadowDialog.getLatestDialog()
        edit.findViewById<EditText>(R.id.nameEdt).setText("Soil survey 2")
        edit.findViewById<View>(R.id.addTemplateLL).performClick()
        TestSupport.settle()
        // The same document id with the new name shows that the edit changed the existing template
        // rather than adding a second one.
        assertEquals(listOf(saved.id to "Soil survey 2"), templates(id).map { it.id to it.getString("name") })
        // The list is laid out again so the row is rebound with the renamed data.
        layout(list)
        assertEquals("Soil survey 2", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.nameTV).text.toString())

        tapRow(list, 0)
        // Row 1 removes the template directly; no confirmation dialog is clicked.
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.dataRCV), 1)
        assertTrue(templates(id).isEmpty())
        // The adapter must drop the row as well as the store dropping the document.
        assertEquals(0, list.adapter!!.itemCount)
    }
}
