package com.selnevio.ixvovo.landmeasure.Glandmeasure.main

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selnevio.ixvovo.landmeasure.Glandmeasure.InputData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.InputNote
import com.selnevio.ixvovo.landmeasure.Glandmeasure.NoteActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.app
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.settle
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionImage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionNote
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Saved shapes on the main map: browsing, the detail sheet, editing, deleting, notes. */
@RunWith(RobolectricTestRunner::class)
class SavedShapesTest {
    private val screen = MapScreen()
    private val field = listOf(LatLng(13.0, 100.0), LatLng(13.0, 100.0004), LatLng(13.0004, 100.0004), LatLng(13.0004, 100.0))
    private val data get() = FunctionData(app).apply { open() }

    /** A saved field, shown on the map, tapped open in the detail sheet while the new draft is a length. */
    private fun openSavedField(): Long {
        screen.open()
        screen.measureByTaps(field)
        screen.saveDraft("North field")
        screen.map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(13.0002, 100.0002), 19f))
        screen.loadInBackground()
        screen.activity.findViewById<View>(R.id.landTypeFAB).performClick()
        // inside the field, away from its centre label
        screen.tap(LatLng(13.00005, 100.00005))
        return data.getModelByProjectIdList(screen.project).single().id
    }

    // A saved area is drawn on the map; tapping it opens the detail sheet with its name, area and perimeter
    @Test
    fun savedAreaOpensItsDetailSheet() {
        openSavedField()
        val activity = screen.activity
        assertEquals(0, activity.latLngs.size)
        assertTrue(activity.mBottomDetail.state != BottomSheetBehavior.STATE_HIDDEN)
        val sheet = activity.findViewById<View>(R.id.contentDataDetailBottomSheet)
        assertEquals("North field", sheet.findViewById<TextView>(R.id.nameTV).text.toString())
        // M × 43.3 m ≈ 1928 m² = 1 rai 0 ngan 82 square wah
        val area = sheet.findViewById<TextView>(R.id.areaSizeDetailTV).text.toString()
        assertTrue(area, area.startsWith("1 Rai 0 Ngan 8"))
        // the draft is a length, yet the perimeter keeps the closing side: 2 × (44.5 m + 43.3 m) ≈ 175.7 m
        assertEquals("175.67 Meters", sheet.findViewById<TextView>(R.id.lengthDetailTV).text.toString())
        // "Label Name" starts unchecked: no name stands on the map until it is checked
        assertEquals(0, activity.markerCollectionSaved!!.markers.size)
        activity.findViewById<CheckBox>(R.id.showLabelNameCh).isChecked = true
        assertEquals(1, activity.markerCollectionSaved!!.markers.size)
        // a filter that matches no shape (type Length) leaves no name on the map
        activity.findViewById<View>(R.id.markTypeRL).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        assertEquals(0, activity.markerCollectionSaved!!.markers.size)
    }

    // The sheet's "more" menu edits the information (InputData status=edit) and removes the shape
    @Test
    fun savedAreaIsEditedAndRemoved() {
        val id = openSavedField()
        val activity = screen.activity
        activity.findViewById<View>(R.id.menuMoreLL).performClick()
        MapScreen.pick(ShadowDialog.getLatestDialog(), R.id.dataRCV, 1)
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(InputData::class.java.name, edit.component!!.className)
        val input = Robolectric.buildActivity(InputData::class.java, edit).setup().get()
        settle()
        assertEquals("North field", input.findViewById<EditText>(R.id.nameEdt).text.toString())
        input.findViewById<EditText>(R.id.nameEdt).setText("South field")
        input.findViewById<View>(R.id.saveLL).performClick()
        assertEquals("South field", data.getdataModelById("$id").name)

        activity.findViewById<View>(R.id.menuMoreLL).performClick()
        MapScreen.pick(ShadowDialog.getLatestDialog(), R.id.dataRCV, 2)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.pLL).performClick()
        assertNull(data.getdataModelById("$id"))
        settle()
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.mBottomDetail.state)
    }

    // Notes: the sheet opens NoteActivity for the shape; a quick text note and an InputNote note are stored
    @Test
    fun notesAreAddedToTheShape() {
        val id = openSavedField()
        screen.activity.findViewById<View>(R.id.moreNoteActivityRL).performClick()
        val notesIntent = shadowOf(screen.activity).nextStartedActivity
        val notes = Robolectric.buildActivity(NoteActivity::class.java, notesIntent).setup().get()
        settle()
        notes.findViewById<EditText>(R.id.textEdt).setText("https://example.org/deed")
        notes.findViewById<View>(R.id.addTextRL).performClick()
        notes.findViewById<View>(R.id.addNoteFAB).performClick()
        val input = Robolectric.buildActivity(InputNote::class.java, shadowOf(notes).nextStartedActivity).setup().get()
        settle()
        assertEquals(View.GONE, input.findViewById<View>(R.id.removeRL).visibility)
        input.findViewById<EditText>(R.id.titleEdt).setText("Soil")
        input.findViewById<EditText>(R.id.textEdt).setText("Clay, wet in June")
        input.findViewById<View>(R.id.doneRL).performClick()
        val stored = FunctionNote(app).apply { open() }.getModelListByDataId("$id")
        assertEquals(setOf("link" to "https://example.org/deed", "normal" to "Clay, wet in June"), stored.map { it.textType to it.value }.toSet())
        assertTrue(input.isFinishing)
        // removing the link note takes its own picture, not the one whose row id equals the note's
        val (link, soil) = listOf("link", "normal").map { t -> stored.single { it.textType == t }.id.toString() }
        val images = FunctionImage(app).apply { open() }.apply { listOf(soil, link).forEach { n -> insert(ModelImage().apply { noteId = n; coordinates = "13.0,100.0" }) } }
        notes.findViewById<RecyclerView>(R.id.noteRCV).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.menuLL).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.pLL).performClick()
        assertEquals(listOf(soil), images.getModelList().map { it.noteId })
        // the coordinates stored with the picture are read back
        assertEquals("13.0,100.0", images.getModelList().single().coordinates)
    }

    // A photo note taken with the camera belongs to the project, as text and gallery notes do
    @Test
    fun cameraNoteKeepsTheProject() {
        val id = openSavedField()
        screen.activity.findViewById<View>(R.id.moreNoteActivityRL).performClick()
        val notes = Robolectric.buildActivity(NoteActivity::class.java, shadowOf(screen.activity).nextStartedActivity).setup().get()
        settle()
        notes.findViewById<View>(R.id.imageCameraRL).performClick()
        val photo = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
        shadowOf(notes).receiveResult(shadowOf(notes).nextStartedActivity, android.app.Activity.RESULT_OK, android.content.Intent().putExtra("data", photo))
        val note = FunctionNote(app).apply { open() }.getModelListByDataId("$id").single()
        assertEquals(screen.project, note.projectId)
    }
}
