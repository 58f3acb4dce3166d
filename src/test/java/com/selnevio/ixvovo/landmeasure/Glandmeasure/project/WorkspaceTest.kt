/*
 * Tests the MainProject workspace under Robolectric. Each test opens it with a projectId extra,
 * switches tabs by clicking the bottom buttons, and then checks the screen together with the
 * documents stored under the project. Measures and groups are seeded directly through Cloud
 * helpers, and the UI is then used to filter, export, edit and delete them. chooseInSheet clicks a
 * row of the latest dialog's dataRCV, which is how the bottom-sheet menus are driven, and rows()
 * lays out a list and returns every row view. Each test signs out before and after, and it settles
 * queued work after each action that writes data or opens a dialog.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataExportKML
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.app
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.Cloud.doc
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.Cloud.layout
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.Cloud.project
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.menu.MemberPermission
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.menu.ProjectSetting
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.menu.TemplateExtended
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The project workspace (MainProject) and its tabs: menu, measurements, groups. */
@RunWith(RobolectricTestRunner::class)
class WorkspaceTest {
    @Before fun before() = Cloud.signOut()
    @After fun after() = Cloud.signOut()

    /**
     * The screens under test read the project from the "projectId" extra.
     */
    private fun open(projectId: String) = TestSupport.start(MainProject::class.java) { putExtra("projectId", projectId) }

    /** Taps row [position] of the latest dialog's list (the bottom-sheet menus). */
    private fun chooseInSheet(position: Int) {
        // It reads the most recent dialog, so it must be called right after the action that opened
        // the sheet.
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dataRCV)
        layout(list)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.itemCV).performClick()
        TestSupport.settle()
    }

    private fun rows(list: RecyclerView): List<View> {
        layout(list)
        // Every adapter position must have a view holder after layout, or the !! throws.
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    // Workspace: the menu tab shows the loaded project and opens its screens with the project id
    @Test
    fun menuTabShowsTheProjectAndOpensItsScreens() {
        val id = Cloud.newProject(Cloud.signIn(), "Mango garden")
        val screen = open(id)
        screen.findViewById<View>(R.id.menuRL).performClick()
        // Settling lets the tab's fragment attach, so requireView on the next line has a view.
        TestSupport.settle()
        val menu = screen.menu.requireView()
        assertEquals("Mango garden", menu.findViewById<TextView>(R.id.projectNameTV).text.toString())
        // Each pair maps a menu button to the activity it should start. nextStartedActivity pops
        // one intent per call, so each assertion sees the intent of its own click.
        for ((button, target) in listOf(R.id.editDetailProjectRL to InputProject::class.java, R.id.userPermissionCV to MemberPermission::class.java,
            R.id.templateExtendedCV to TemplateExtended::class.java, R.id.settingCV to ProjectSetting::class.java)) {
            menu.findViewById<View>(button).performClick()
            val next = shadowOf(app).nextStartedActivity
            assertEquals(target.name, next.component!!.className)
            // Every target screen must receive the same project id.
            assertEquals(id, next.getStringExtra("projectId"))
        }
    }

    // Measurements tab: lists the project's measures, exports them, deletes one through its menu
    @Test
    fun measureListExportsAndDeletes() {
        val id = Cloud.newProject(Cloud.signIn())
        val keep = Cloud.measure(id, "Plot A")
        val gone = Cloud.measure(id, "Plot B")
        val screen = open(id)
        screen.findViewById<View>(R.id.menuMeasureListRL).performClick()
        TestSupport.settle()
        val tab = screen.menuDataMeasure.requireView()
        val list = tab.findViewById<RecyclerView>(R.id.dataRCV)
        assertEquals(2, rows(list).size)

        // The tab's menu button opens a sheet; with no selection active, row 0 exports every
        // listed measure to DataExportKML.
        screen.menuDataMeasure.binding.menuLL.performClick()
        chooseInSheet(0)
        val export = shadowOf(app).nextStartedActivity
        assertEquals(DataExportKML::class.java.name, export.component!!.className)
        // The names are compared as sets because the export order is not part of the rule.
        assertEquals(setOf("Plot A", "Plot B"), export.getParcelableArrayListExtra<ModelData>("dataSelect")!!.map { it.name }.toSet())

        // The row is found by its name rather than its position, since the list order is not
        // asserted.
        rows(list).single { it.findViewById<TextView>(R.id.nameTV).text == "Plot B" }.findViewById<View>(R.id.menuLL).performClick()
        // Row 2 of a row's own menu deletes the measure, and a confirmation AlertDialog follows.
        chooseInSheet(2)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.settle()
        // doc returns null for a document that no longer exists.
        assertNull(doc(project(id).collection("dataMeasure").document(gone)))
        // The kept measure is untouched, and its keyRef still equals the id that Cloud.measure
        // returned.
        assertEquals(keep, doc(project(id).collection("dataMeasure").document(keep))!!["keyRef"])
        assertEquals(listOf("Plot A"), rows(list).map { it.findViewById<TextView>(R.id.nameTV).text.toString() })
    }

    // Rule: back on the map tab (the first tab) leaves the project
    @Test
    fun backOnTheMapTabLeavesTheProject() {
        val screen = open(Cloud.newProject(Cloud.signIn()))
        // A fresh workspace shows the map tab, so back must finish the activity instead of
        // switching tabs.
        screen.onBackPressedDispatcher.onBackPressed()
        TestSupport.settle()
        assertTrue(screen.isFinishing)
    }

    // Rules: the search, the mark-type and group filters narrow the list; in selection mode only the chosen rows are exported
    @Test
    fun filtersAndSelectionNarrowTheList() {
        val id = Cloud.newProject(Cloud.signIn())
        val group = Cloud.group(id, "Zone 1")
        Cloud.measure(id, "Plot A", groupId = group)
        Cloud.measure(id, "Fence", markType = "length")
        val screen = open(id)
        screen.findViewById<View>(R.id.menuMeasureListRL).performClick()
        TestSupport.settle()
        val tab = screen.menuDataMeasure.binding
        // The names are compared as a set, so the order of rows does not matter.
        fun names() = rows(tab.dataRCV).map { it.findViewById<TextView>(R.id.nameTV).text.toString() }.toSet()
        // Clicks a filter button, then picks list item [item] of the AlertDialog it opens;
        // settling applies the filter before the rows are read.
        fun choose(button: View, item: Int) {
            button.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, item, item.toLong())
            TestSupport.settle()
        }

        tab.searchEdt.setText("Fen")
        // The search runs on the IME search action, not merely on the text being set.
        tab.searchEdt.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(setOf("Fence"), names())
        // Per the inline notes, mark-type item 0 is area and item 2 is all, and only Plot A passes
        // the area filter.
        choose(tab.markTypeRL, 0)  // area
        assertEquals(setOf("Plot A"), names())
        choose(tab.markTypeRL, 2)  // all
        choose(tab.groupRL, 1)     // Zone 1
        // Choosing a group leaves the mark-type label at "all", so each filter keeps its own
        // choice.
        assertEquals(app.getString(R.string.all), tab.markTypeTV.text.toString())
        assertEquals("Zone 1", tab.groupTV.text.toString())
        assertEquals(setOf("Plot A"), names())
        choose(tab.groupRL, 2)     // all groups
        // With both filters at "all", both measures show again.
        assertEquals(setOf("Plot A", "Fence"), names())

        // A long click starts selection mode with Fence selected, which makes viewSelectListLL
        // visible.
        rows(tab.dataRCV).single { it.findViewById<TextView>(R.id.nameTV).text == "Fence" }.findViewById<View>(R.id.itemCV).performLongClick()
        assertEquals(View.VISIBLE, tab.viewSelectListLL.visibility)
        tab.menuLL.performClick()
        // In selection mode sheet row 1 exports, and only the selected Fence is passed in
        // dataSelect.
        chooseInSheet(1)
        val export = shadowOf(app).nextStartedActivity
        assertEquals(listOf("Fence"), export.getParcelableArrayListExtra<ModelData>("dataSelect")!!.map { it.name })
        tab.closeSelectRL.performClick()
        // Once selection mode is closed, a plain click must not reopen it.
        rows(tab.dataRCV).single { it.findViewById<TextView>(R.id.nameTV).text == "Fence" }.findViewById<View>(R.id.itemCV).performClick()
        assertEquals(View.GONE, tab.viewSelectListLL.visibility)
    }

    // Groups tab: a new group is written to dataGroup by the signed-in user
    @Test
    fun addGroupWritesTheGroupDocument() {
        val owner = Cloud.signIn()
        val id = Cloud.newProject(owner)
        val screen = open(id)
        screen.findViewById<View>(R.id.menuGroupRL).performClick()
        TestSupport.settle()
        val tab = screen.menuDataGroup.requireView()
        tab.findViewById<View>(R.id.addGroupFAB).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.groupNameEdt).setText("Paddy")
        dialog.findViewById<View>(R.id.saveLL).performClick()
        TestSupport.settle()
        // Every group document of the project is read back to check that exactly one was written.
        val groups = Cloud.await(project(id).collection("dataGroup").get()).documents
        assertEquals(1, groups.size)
        assertEquals("Paddy", groups[0].getString("groupName"))
        assertEquals(owner.uid, groups[0].getString("createBy"))
        // The tab's list must show the new group as well.
        assertEquals(listOf("Paddy"), rows(tab.findViewById(R.id.groupRCV)).map { it.findViewById<TextView>(R.id.groupNameTV).text.toString() })
    }

    // Rules: editing a group changes that group; deleting a group in use asks first and leaves its measures in no group ("-")
    @Test
    fun editAndDeleteGroupKeepMeasuresConsistent() {
        val id = Cloud.newProject(Cloud.signIn())
        val group = Cloud.group(id, "Old", "#00FF00")
        val measure = Cloud.measure(id, "Plot", groupId = group)
        val screen = open(id)
        screen.findViewById<View>(R.id.menuGroupRL).performClick()
        TestSupport.settle()
        val list = screen.menuDataGroup.requireView().findViewById<RecyclerView>(R.id.groupRCV)
        // The count label is "1 " plus the items string because one measure was created in the
        // group.
        assertEquals("1 " + app.getString(R.string.items), rows(list).single().findViewById<TextView>(R.id.totalInGroupTV).text.toString())

        rows(list).single().findViewById<View>(R.id.itemCV).performClick()
        var dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.groupNameEdt).setText("Renamed")
        dialog.findViewById<View>(R.id.saveLL).performClick()
        TestSupport.settle()
        val groups = Cloud.await(project(id).collection("dataGroup").get()).documents
        // The same group id with the new name means the edit updated the group in place.
        assertEquals(listOf(group to "Renamed"), groups.map { it.id to it.getString("groupName") })
        assertEquals(1, rows(list).size)

        rows(list).single().findViewById<View>(R.id.itemCV).performClick()
        dialog = ShadowDialog.getLatestDialog()
        // The group still holds a measure, so removal first shows an AlertDialog whose positive
        // button confirms it.
        dialog.findViewById<View>(R.id.removeRL).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.settle()
        assertNull(doc(project(id).collection("dataGroup").document(group)))
        // The measure survives with groupId "-", the no-group marker named in the test's comment.
        assertEquals("-", doc(project(id).collection("dataMeasure").document(measure))!!["groupId"])
        assertEquals(0, rows(list).size)
    }

    // Rule: a workspace recreated from its saved state (a turned screen) keeps its five tabs, the map tab shown
    @Test
    fun recreatedWorkspaceKeepsFiveTabs() {
        val id = Cloud.newProject(Cloud.signIn())
        // The controller is built directly rather than through TestSupport.start because
        // recreate() is called on it.
        val controller = Robolectric.buildActivity(MainProject::class.java, Intent(app, MainProject::class.java).putExtra("projectId", id)).setup()
        TestSupport.settle()
        // recreate() destroys the activity and rebuilds it from its saved state, as a
        // configuration change does.
        controller.recreate()
        TestSupport.settle()
        val screen = controller.get()
        // Exactly five fragments means recreation did not add new tab fragments next to the
        // restored ones.
        assertEquals(5, screen.supportFragmentManager.fragments.size)
        // Only menuMap may be visible after recreation; the other four tabs stay hidden.
        assertEquals(listOf(screen.menuMap), screen.supportFragmentManager.fragments.filter { !it.isHidden })
    }
}
