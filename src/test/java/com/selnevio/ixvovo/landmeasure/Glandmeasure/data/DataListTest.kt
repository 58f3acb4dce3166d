/*
 * Robolectric tests cover the local measurement list, its groups screen and the group spinner on
 * the save screen. Records and groups are inserted straight into the app's database through
 * FunctionData and FunctionGroup, in project "1", which the setup stores as the last project. The
 * tests drive ListData, ListGroup and InputData through clicks, list dialogs picked by label, a
 * popup and confirm dialogs. They then check both the shown rows and what remains in the database.
 * Area records are encoded as small squares of points, and row views are obtained by forcing a
 * RecyclerView layout.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.data

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.InputData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ListData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ListGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.app
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.settle
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionExtendedData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelExtendedData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelGroup
import com.google.maps.android.SphericalUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

/** The data list of the current project and its groups. */
@RunWith(RobolectricTestRunner::class)
class DataListTest {
    /**
     * These are getters, not stored values: each read builds and opens a new FunctionData or
     * FunctionGroup on the app context, so checks made after a screen's changes query the database
     * again.
     */
    private val data get() = FunctionData(app).apply { open() }
    private val groups get() = FunctionGroup(app).apply { open() }

    @Before
    fun project() {
        TestSupport.grantAll()
        // commit() writes synchronously, so projectLast is "1" before any screen starts. Records
        // saved with project "1" then belong to the current project, and one saved with "2" does
        // not.
        app.getSharedPreferences("setting", 0).edit().putString("projectLast", "1").commit()
    }

    // List the project's measurements, filter by type, sort by area, a tap (after a selection is closed) returns the id to the map
    @Test
    fun listFiltersSortsAndReturnsTheTappedRecord() {
        // Creation times 3000, 1000 and 2000 make the newest-first order small, road, big. The
        // "other project" record is excluded, so the total reads 3 items.
        val small = save("small", "area", square(0.001), created = 3000)
        save("big", "area", square(0.01), created = 1000)
        save("road", "length", "13.0,100.0|13.01,100.0|", created = 2000)
        save("other project", "area", square(0.02), project = "2")
        val list = TestSupport.start(ListData::class.java)
        assertEquals("3 " + list.getString(R.string.items), list.findViewById<TextView>(R.id.dataTotalNumberTV).text.toString())

        list.findViewById<View>(R.id.sortRL).performClick()
        // Largest area first puts big (side 0.01 degree) before small (side 0.001). Road is a
        // length record and comes last.
        choose(list.getString(R.string.sort_largest_area))
        assertEquals(listOf("big", "small", "road"), names(list))
        list.findViewById<View>(R.id.sortRL).performClick()
        choose(list.getString(R.string.sort_newest_first))
        assertEquals(listOf("small", "road", "big"), names(list))

        list.findViewById<View>(R.id.markTypeRL).performClick()
        choose(list.getString(R.string.length))
        assertEquals(listOf("road"), names(list))
        // While only length records are shown, the area total card is hidden.
        assertEquals(View.GONE, list.findViewById<View>(R.id.layoutAreaCV).visibility)

        list.findViewById<View>(R.id.markTypeRL).performClick()
        choose(list.getString(R.string.area))
        // Filtering back to area while sorted newest first gives small, then big. A long press on
        // big starts selection and closeSelectRL ends it, so the following plain tap opens small
        // instead of selecting it.
        row(list, 1).findViewById<View>(R.id.itemCV).performLongClick()
        list.binding.closeSelectRL.performClick()
        row(list, 0).findViewById<View>(R.id.itemCV).performClick()
        val result = shadowOf(list)
        assertTrue(list.isFinishing)
        // A tap outside selection finishes the list with result code 99, status "normal" and the
        // record's id.
        assertEquals(99, result.resultCode)
        assertEquals("normal", result.resultIntent.getStringExtra("status"))
        assertEquals(small, result.resultIntent.getLongExtra("id", -1))
    }

    // The group filter and the search narrow the list; the total area follows the group filter
    @Test
    fun groupFilterAndSearchNarrowTheList() {
        // insert returns the new group's row id, which becomes big's groupId string. The other two
        // records keep the "-" value, meaning no group.
        val farm = groups.insert(ModelGroup().apply { groupName = "Farm"; groupColor = "#ff0000"; projectId = "1"; createDate = "1"; updateDate = "1" })
        save("big", "area", square(0.01), group = farm.toString())
        save("small", "area", square(0.001))
        save("road", "length", "13.0,100.0|13.01,100.0|")
        val list = TestSupport.start(ListData::class.java)
        list.binding.groupRL.performClick()
        choose("Farm")
        assertEquals(listOf("big"), names(list))
        // The expected total is the square's area in square metres from SphericalUtil, divided by
        // 1600 square metres per rai and truncated. The label must begin with that number, using
        // US thousands separators, followed by the rai string.
        val rai = (SphericalUtil.computeArea(list.convertStringToLatLngOfRemem(square(0.01))) / 1600).toInt()
        assertTrue(list.binding.areaTotalTV.text.startsWith("%,d %s ".format(Locale.US, rai, list.getString(R.string.rai))))

        list.binding.groupRL.performClick()
        // Returning to all groups first means the search for "roa" runs on the full list, where it
        // matches only road.
        choose(list.getString(R.string.all_group))
        list.binding.searchEdt.setText("roa")
        list.binding.searchEdt.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle()
        assertEquals(listOf("road"), names(list))
    }

    // Long press starts selection, the menu removes the selected rows after confirmation; a tap then opens a row again
    @Test
    fun multiSelectRemovesTheSelectedRows() {
        val keep = save("keep", "area", square(0.001), created = 1000)
        val gone1 = save("gone1", "point", "13.0,100.0|", created = 2000)
        val gone2 = save("gone2", "length", "13.0,100.0|13.01,100.0|", created = 3000)
        val extra = FunctionExtendedData(app).apply { open() }
        // Attaches an extended field to gone1; removing gone1 must also delete this field, as
        // getModelListByDataId checks later.
        extra.insert(ModelExtendedData().apply { dataId = gone1.toString(); name = "Owner"; value = "A"; groupId = "-"; projectId = "1"; createDate = "1"; updateDate = "1" })
        val list = TestSupport.start(ListData::class.java)
        list.findViewById<View>(R.id.sortRL).performClick()
        choose(list.getString(R.string.sort_newest_first))
        // Sorted newest first, the rows are gone2, gone1, keep. The long press selects gone2, and
        // the tap, now in selection mode, adds gone1, giving a count of two.
        row(list, 0).findViewById<View>(R.id.itemCV).performLongClick()
        row(list, 1).findViewById<View>(R.id.itemCV).performClick()
        assertTrue(list.findViewById<TextView>(R.id.selectSizeListTV).text.contains("2"))

        list.binding.menuLL.performClick()
        // The menu shows a PopupWindow, read through the application shadow; its remove entry
        // shows the selected count.
        val popup = shadowOf(app).latestPopupWindow.contentView
        assertTrue(popup.findViewById<TextView>(R.id.removeTV).text.contains("2"))
        popup.findViewById<View>(R.id.removeLL).performClick()
        // The removal is confirmed through pLL in the latest dialog. settle() lets it finish
        // before the database and the list are read.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.pLL).performClick()
        settle()

        assertNull(data.getdataModelById(gone1.toString()))
        assertNull(data.getdataModelById(gone2.toString()))
        assertTrue(extra.getModelListByDataId(gone1.toString()).isEmpty())
        assertEquals("keep", data.getdataModelById(keep.toString()).name)
        assertEquals(listOf("keep"), names(list))
        // a row's own menu: its second entry, which asks to delete the row, reads "Remove"
        row(list, 0).findViewById<View>(R.id.menuLL).performClick(); settle()
        // The row's own menu opens a dialog whose dataRCV lists that row's actions; position 1 is
        // checked by its title.
        val sheet = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dataRCV)
        assertEquals(list.getString(R.string.remove), sheet.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.titleTV).text.toString())
        row(list, 0).findViewById<View>(R.id.itemCV).performClick()
        // After the removal the list is out of selection mode, so a tap returns keep's id.
        assertEquals(keep, shadowOf(list).resultIntent?.getLongExtra("id", -1))
    }

    // Groups: a free user without keys is refused, a premium user adds, renames and deletes a group
    @Test
    fun groupsAreAddedRenamedAndDeleted() {
        val screen = TestSupport.start(ListGroup::class.java)
        // Without the isPurchases flag, the add button shows a dialog containing premiumCV, and no
        // group is stored.
        screen.findViewById<View>(R.id.addGroupFAB).performClick()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.premiumCV) != null)
        assertTrue(groups.getModelByProjectIdList("1").isEmpty())

        app.getSharedPreferences("other", 0).edit().putBoolean("isPurchases", true).commit()
        screen.findViewById<View>(R.id.addGroupFAB).performClick()
        var dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.saveLL).performClick()
        // Saving with an empty name stores no group; a group appears only after a name is typed.
        assertTrue(groups.getModelByProjectIdList("1").isEmpty())
        dialog.findViewById<EditText>(R.id.groupNameEdt).setText("Farm")
        dialog.findViewById<View>(R.id.saveLL).performClick()
        settle()
        val added = groups.getModelByProjectIdList("1").single()
        assertEquals("Farm", added.groupName)
        val inGroup = save("field", "area", square(0.001), group = added.id.toString())

        // Tapping a group row opens the edit dialog for that group. After saving,
        // getdataModelByGroupId reads the new name back.
        row(screen, 0, R.id.groupRCV).findViewById<View>(R.id.itemCV).performClick()
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.groupNameEdt).setText("Orchard")
        dialog.findViewById<View>(R.id.saveLL).performClick()
        settle()
        assertEquals("Orchard", groups.getdataModelByGroupId(added.id.toString()).groupName)

        row(screen, 0, R.id.groupRCV).findViewById<View>(R.id.itemCV).performClick()
        // removeRL leads to an AlertDialog. After its positive button, the group is gone and
        // field's groupId falls back to "-".
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.removeRL).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertTrue(groups.getModelByProjectIdList("1").isEmpty())
        assertEquals("-", data.getdataModelById(inGroup.toString()).groupId)
    }

    // The last spinner item of the save screen adds a group (premium) and offers it at once
    @Test
    fun saveScreenQuickAddsAGroup() {
        app.getSharedPreferences("other", 0).edit().putBoolean("isPurchases", true).commit()
        val input = TestSupport.start(InputData::class.java) {
            putExtra("status", "save"); putExtra("markType", "area"); putExtra("data", square(0.001))
        }
        val spinner = input.findViewById<Spinner>(R.id.groupSP)
        // Selecting the last spinner item opens the group dialog. Once Rice is saved, the adapter
        // holds 3 items.
        spinner.setSelection(spinner.adapter.count - 1)
        settle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.groupNameEdt).setText("Rice")
        dialog.findViewById<View>(R.id.saveLL).performClick()
        settle()
        assertEquals("Rice", groups.getModelByProjectIdList("1").single().groupName)
        assertEquals(3, spinner.adapter.count)
    }

    /**
     * Inserts a record whose name is also its code, with empty detail, area, length and location,
     * and returns the new row id that result intents carry.
     */
    private fun save(name: String, type: String, points: String, created: Long = 1000, project: String = "1", group: String = "-"): Long =
        data.insert(ModelData().apply {
            this.name = name; markType = type; dataLatLng = points; createDate = created.toString(); updateDate = created.toString()
            projectId = project; groupId = group; code = name; detail = ""; area = ""; length = ""; locationName = ""
        })

    /**
     * Gives the four corners of a square with side d degrees starting at 13.0,100.0, as lat,lng
     * pairs each ended by a bar, without repeating the first point at the end.
     */
    private fun square(d: Double) = "13.0,100.0|13.0,${100 + d}|${13 + d},${100 + d}|${13 + d},100.0|"

    private fun choose(label: String) {
        // Clicks the entry of the latest AlertDialog's list whose text equals label, the way the
        // ListView would; first() throws if no entry matches.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val items = dialog.listView
        val pos = (0 until items.adapter.count).first { items.adapter.getItem(it).toString() == label }
        items.performItemClick(items.adapter.getView(pos, null, items), pos, pos.toLong())
        settle()
    }

    private fun row(activity: Activity, pos: Int, id: Int = R.id.dataRCV): View {
        val rv = activity.findViewById<RecyclerView>(id)
        // Measuring and laying out at 1080 by 8000 pixels makes the RecyclerView bind its rows
        // now, so findViewHolderForAdapterPosition finds each of the few rows these tests use.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 8000)
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /**
     * Returns the names of all rows in dataRCV in adapter order, each read through row().
     */
    private fun names(list: ListData) =
        (0 until list.findViewById<RecyclerView>(R.id.dataRCV).adapter!!.itemCount).map { row(list, it).findViewById<TextView>(R.id.nameTV).text.toString() }

}
