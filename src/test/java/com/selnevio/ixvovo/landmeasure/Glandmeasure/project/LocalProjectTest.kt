/*
 * Robolectric tests for locally stored projects. They seed rows through FunctionProject and
 * FunctionData, drive MainActivity and InputProjectLocal by clicking their views, then read the
 * database back to check what the screens wrote. InputProjectLocal is started with a "status"
 * extra of "new" or "view", and "view" also carries the "projectId" as text. A RecyclerView only
 * binds rows after it is measured and laid out, so every test that picks a row calls layout first.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.InputProjectLocal
import com.selnevio.ixvovo.landmeasure.Glandmeasure.MainActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService.Companion.waitUntil
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.app
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelProject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LocalProjectTest {
    /**
     * Each call builds a new FunctionProject on the test application and opens it, because callers
     * use it straight away for insert and queries.
     */
    private fun projects() = FunctionProject(app).apply { open() }

    /**
     * Inserts a project with a fixed description, a three-byte image and create and update dates
     * of "1", and returns the id that insert reports. Tests turn the id into a String because the
     * screens and the preferences take it as text.
     */
    private fun insertProject(name: String): Long = projects().insert(ModelProject().apply {
        setProjectName(name); setProjectDescription("d"); setProjectImage(byteArrayOf(1, 2, 3))
        setCreateDate("1"); setUpdateDate("1")
    })

    /**
     * Gives the view an exact 1080 by 1920 pixel size and lays it out so a RecyclerView binds its
     * rows. Without this, findViewHolderForAdapterPosition returns null and the !! in the tests
     * throws.
     */
    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    // Switch the local project from the map's project selector
    @Test
    fun projectSelectorSwitchesTheMapToTheChosenProject() {
        // Runs before the activity starts, so MainActivity is created with permissions already
        // granted.
        TestSupport.grantAll()
        insertProject("Default")  // the first start leaves a default project
        val map = TestSupport.start(MainActivity::class.java)
        // Inserted after MainActivity has started, so the selector dialog has to show rows that
        // were added later.
        val id = insertProject("Orchard")
        map.findViewById<View>(R.id.selectProjectLL).performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.projectRCV)
        layout(list)
        // Maps every adapter position to its bound row and keeps exactly one row named "Orchard".
        // single() fails the test on zero or duplicate matches.
        val row = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .single { it.findViewById<TextView>(R.id.nameTV).text == "Orchard" }
        row.findViewById<View>(R.id.itemCV).performClick()
        // settingProjectLast holds the chosen id as text, hence the toString.
        assertEquals(id.toString(), map.settingProjectLast)
        assertEquals("Orchard", map.findViewById<TextView>(R.id.projectNameTV).text.toString())
    }

    // Create a local project: the form writes a row in the project table
    @Test
    fun newLocalProjectIsStoredWithTheDefaultImage() {
        // The lambda adds extras to the Intent that TestSupport.start launches; "new" opens an
        // empty form.
        val screen = TestSupport.start(InputProjectLocal::class.java) { putExtra("status", "new") }
        // the default picture is decoded off the main thread; the button reads "Add" once it is ready
        waitUntil { screen.findViewById<TextView>(R.id.textButtonTV).text == screen.getString(R.string.add) }
        screen.findViewById<EditText>(R.id.nameEdt).setText("North field")
        screen.findViewById<EditText>(R.id.descriptionEdt).setText("rice")
        // No image is chosen in this test, so any stored picture must be the default decoded
        // above.
        screen.findViewById<View>(R.id.addProjectLL).performClick()
        val row = projects().modelList.single { it.projectName == "North field" }
        assertEquals("rice", row.projectDescription)
        // Any non-empty bytes pass; the exact default image is not compared.
        assertTrue(row.projectImage!!.isNotEmpty())
        assertTrue(screen.isFinishing)
    }

    // View a local project, then edit it: the row is renamed
    @Test
    fun editFromTheViewRenamesTheRow() {
        val id = insertProject("Draft")
        // "view" with a projectId shows the stored project, and editRL switches it to the form.
        val screen = TestSupport.start(InputProjectLocal::class.java) { putExtra("status", "view"); putExtra("projectId", id.toString()) }
        screen.findViewById<View>(R.id.editRL).performClick()
        // inputLL being visible shows the edit click opened the form.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.inputLL).visibility)
        screen.findViewById<EditText>(R.id.nameEdt).setText("Final")
        screen.findViewById<View>(R.id.addProjectLL).performClick()
        val row = projects().getdataModelById(id.toString())!!
        assertEquals("Final", row.projectName)
        // The seeded image has three bytes, so a size of 3 shows that renaming kept the existing
        // image.
        assertEquals(3, row.projectImage!!.size)
        assertTrue(screen.isFinishing)
    }

    // Rules: an empty name is refused; removal needs the exact name and takes the project's data with it;
    // the project in use cannot be removed
    @Test
    fun removalNeedsTheExactNameAndCascades() {
        val blank = TestSupport.start(InputProjectLocal::class.java) { putExtra("status", "new") }
        // The add button is clicked with the name field left empty.
        blank.findViewById<View>(R.id.addProjectLL).performClick()
        assertFalse(blank.isFinishing)
        // The error label is found through a tag on the name field, keyed by
        // R.id.tag_input_error_view, and must be visible.
        assertEquals(View.VISIBLE, (blank.findViewById<EditText>(R.id.nameEdt).getTag(R.id.tag_input_error_view) as TextView).visibility)

        val id = insertProject("Hill plot")
        // Attaches one measurement row to the project so the cascade can be checked after removal.
        FunctionData(app).apply { open() }.insert(ModelData().apply { projectId = id.toString(); name = "a"; markType = "area"; dataLatLng = "" })
        val view = TestSupport.start(InputProjectLocal::class.java) { putExtra("status", "view"); putExtra("projectId", id.toString()) }
        assertEquals("Hill plot", view.findViewById<TextView>(R.id.nameTV).text.toString())
        // Opens the removal dialog, types the confirmation text and confirms; each call works on a
        // newly shown dialog.
        fun remove(typed: String) {
            view.findViewById<View>(R.id.removeRL).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.textConfirmEdt).setText(typed)
            dialog.findViewById<View>(R.id.removeLL).performClick()
        }
        // Only the case differs from the stored name, so the project must survive.
        remove("hill plot")
        assertNotNull(projects().getdataModelById(id.toString()))
        remove("Hill plot")
        // The exact name removes the project row, and the next line checks that its measurement
        // rows went with it.
        assertNull(projects().getdataModelById(id.toString()))
        assertTrue(FunctionData(app).apply { open() }.getModelByProjectIdList(id.toString()).isEmpty())

        val current = insertProject("In use")
        // Marks this project as the one in use through the "projectLast" key of the "setting"
        // preferences. commit writes it before the screen starts.
        app.getSharedPreferences("setting", 0).edit().putString("projectLast", current.toString()).commit()
        val inUse = TestSupport.start(InputProjectLocal::class.java) { putExtra("status", "view"); putExtra("projectId", current.toString()) }
        // The remove button is hidden, so the project in use cannot be removed from this screen.
        assertEquals(View.GONE, inUse.findViewById<View>(R.id.removeRL).visibility)
    }
}
