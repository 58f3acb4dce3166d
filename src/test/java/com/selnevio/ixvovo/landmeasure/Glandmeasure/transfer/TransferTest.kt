/*
 * Runs the import and export screens under Robolectric against the app's own database. Before each
 * test a project named Farm is inserted and its id stored as projectLast; save adds rows to it,
 * and imported rows are read back by that id. Imports are fed by answering the screen's
 * file-picker request with a file written to the cache directory. Exports are checked by reading
 * the files that appear in Downloads/GLandMeasure. Most tests call premium first, and one test
 * covers the free path, where a stored key count of 5 pays for an export.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.transfer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataExportExcel
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataExportGeoJson
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataExportKML
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataImagePreview
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataMapExportPDF
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataMapPreview
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataMapViewImportGeoJson
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataMapViewImportKML
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ListData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService.Companion.waitUntil
import com.selnevio.ixvovo.landmeasure.Glandmeasure.PhotoPreview
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.app
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.settle
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionExtendedData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelImage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.main.MapScreen
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogMapType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/** Import of KML/GeoJSON files into the project and export of records to KML, GeoJSON, Excel, PDF and pictures. */
@RunWith(RobolectricTestRunner::class)
class TransferTest {
    /**
     * Each access builds and opens a new FunctionData, so every query sees the rows written since
     * the last one.
     */
    private val data get() = FunctionData(app).apply { open() }
    /**
     * Holds the id of the project inserted before each test, as text, the form in which rows store
     * their projectId.
     */
    private var project = ""
    /**
     * The folder where exports are expected to land; single and waitFor list its files.
     */
    private val outDir get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "GLandMeasure")

    @Before
    fun project() {
        TestSupport.grantAll()
        // insert returns the new project's id, which is kept as text and written as projectLast in
        // the setting preferences before any screen starts.
        project = FunctionProject(app).apply { open() }.insert(ModelProject().apply {
            projectName = "Farm"; projectDescription = ""; createDate = "1"; updateDate = "1"
        }).toString()
        app.getSharedPreferences("setting", 0).edit().putString("projectLast", project).commit()
    }

    // A KML file chosen in the picker is listed, and the selected placemarks are saved with their properties
    @Test
    fun kmlImportSavesSelectedPlacemarks() {
        premium()
        val screen = TestSupport.start(DataMapViewImportKML::class.java)
        pick(screen, "fields.kml", """<?xml version="1.0" encoding="UTF-8"?><kml xmlns="http://www.opengis.net/kml/2.2"><Document>
            <Placemark><name>North field</name><ExtendedData><Data name="Detail"><value>rice</value></Data><Data name="Owner"><value>Somchai</value></Data></ExtendedData>
            <Polygon><outerBoundaryIs><LinearRing><coordinates>100.0,13.0 100.01,13.0 100.01,13.01 100.0,13.01 100.0,13.0</coordinates></LinearRing></outerBoundaryIs></Polygon></Placemark>
            <Folder><Placemark><name>Canal</name><LineString><coordinates>100.0,13.0 100.0,13.02</coordinates></LineString></Placemark></Folder>
            </Document></kml>""")
        // The placemark inside the Folder is counted with the top-level one, so nested placemarks
        // are read too.
        assertEquals("2 " + screen.getString(R.string.items), screen.binding.placemarksSizeTV.text.toString())
        TestSupport.compassTurnsNorth(screen.mMap, screen.binding.compassFAB)
        imageLayerIsDrawn(screen, screen.modelLayerSelectList)
        importAll(screen.binding.navView.selectAllCB, screen.binding.navView.confirmImportLL)

        // Sorting by name fixes the order, Canal before North field, whatever order the import
        // saved them in.
        val rows = data.getModelByProjectIdList(project).sortedBy { it.name }
        assertEquals(listOf("Canal", "North field"), rows.map { it.name })
        // The LineString is saved as a length and the Polygon as an area.
        assertEquals(listOf("length", "area"), rows.map { it.markType })
        // The ring spans 0.01° each way at 13°N: about 1,112 m north–south and 1,112 × cos 13° ≈
        // 1,083 m east–west, about 1.2 million m², checked to within 0.1 million.
        assertEquals(1.2e6, rows[1].area.toDouble(), 0.1e6)
        // The Data named Detail fills the row's detail field, while Owner is kept as an
        // extended-data property of the row.
        assertEquals("rice", rows[1].detail)
        val props = FunctionExtendedData(app).apply { open() }.getModelListByDataId(rows[1].id.toString())
        assertEquals("Somchai", props.single { it.name == "Owner" }.value)
    }

    // A tapped placemark is shown and handed to the save screen with its name, points and properties
    @Test
    fun tappedPlacemarkGoesToTheSaveScreen() {
        premium()
        val screen = TestSupport.start(DataMapViewImportKML::class.java)
        pick(screen, "one.kml", """<kml xmlns="http://www.opengis.net/kml/2.2"><Placemark><name>North field</name><ExtendedData><Data name="Owner"><value>Somchai</value></Data></ExtendedData>
            <Polygon><outerBoundaryIs><LinearRing><coordinates>100.0,13.0 100.01,13.0 100.01,13.01 100.0,13.01 100.0,13.0</coordinates></LinearRing></outerBoundaryIs></Polygon></Placemark></kml>""")
        val map = screen.findViewById<com.google.android.gms.maps.MapView>(R.id.mapView)
        val field = com.google.android.gms.maps.model.LatLng(13.005, 100.005)
        screen.mMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(field, 14f))  // the user zooms in on it
        // The field's centre is projected to screen pixels after the camera move, so the down and
        // up events land inside the polygon.
        val at = screen.mMap.projection.toScreenLocation(field)
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
            map.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at.x.toFloat(), at.y.toFloat(), 0))
        settle()
        assertEquals(View.VISIBLE, screen.binding.saveLandMeasureFAB.visibility)
        screen.binding.saveLandMeasureFAB.performClick()
        // The save screen is started for a result, and its intent carries the tapped placemark.
        val save = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals("save" to "North field", save.getStringExtra("status") to save.getStringExtra("name"))
        assertEquals("area", save.getStringExtra("markType"))
        // Points are passed as lat,lng pairs joined by |, the reverse of KML's lng,lat order:
        // 100.0,13.0 becomes 13.0,100.0.
        assertTrue(save.getStringExtra("data")!!.startsWith("13.0,100.0|13.0,100.01|"))
        val props = save.getParcelableArrayListExtra<DataMapViewImportKML.ModelProperties>("propertiesKml")!!
        assertEquals("Somchai", props.single { it.name == "Owner" }.value)
    }

    // A .kml file opened from another app resolves to the import screen, which reads it without the picker
    @Test
    fun kmlOpenedFromOutsideIsImported() {
        premium()
        val file = File(app.cacheDir, "shared.kml").apply { writeText("""<kml xmlns="http://www.opengis.net/kml/2.2"><Placemark><name>Gate</name><Point><coordinates>100.0,13.0</coordinates></Point></Placemark></kml>""") }
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/vnd.google-earth.kml+xml")
        // resolveActivity checks that the manifest sends a view intent with the KML type to the
        // import screen.
        assertEquals(DataMapViewImportKML::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
        // The screen is built with the view intent itself, so the file comes from its data URI.
        val screen = org.robolectric.Robolectric.buildActivity(DataMapViewImportKML::class.java, view).setup().get()
        settle()
        // No picker request is queued, so the screen read the file without asking for one.
        assertEquals(null, shadowOf(screen).nextStartedActivityForResult)
        assertEquals(listOf("Gate"), screen.modelShowList.map { it.name })
    }

    // A GeoJSON file chosen in the picker is listed and saved into the project
    @Test
    fun geoJsonImportSavesFeatures() {
        premium()
        val screen = TestSupport.start(DataMapViewImportGeoJson::class.java)
        pick(screen, "fields.geojson", """{"type":"FeatureCollection","features":[
            {"type":"Feature","properties":{"name":"Pond","Detail":"fish"},"geometry":{"type":"Polygon","coordinates":[[[100.0,13.0],[100.01,13.0],[100.01,13.01],[100.0,13.0]]]}},
            {"type":"Feature","properties":{"name":"Well"},"geometry":{"type":"Point","coordinates":[100.5,13.5]}}]}""")
        assertEquals("2 " + screen.getString(R.string.items), screen.binding.placemarksSizeTV.text.toString())
        TestSupport.compassTurnsNorth(screen.mMap, screen.binding.compassFAB)
        imageLayerIsDrawn(screen, screen.modelLayerSelectList)
        importAll(screen.binding.navView.selectAllCB, screen.binding.navView.confirmImportLL)

        val rows = data.getModelByProjectIdList(project).sortedBy { it.name }
        assertEquals(listOf("Pond", "Well"), rows.map { it.name })
        // The ring has four positions, the last repeating the first, and three points are saved,
        // so the closing point is dropped.
        assertEquals(3, rows[0].dataLatLng.split("|").count { it.isNotBlank() })
        assertEquals("fish", rows[0].detail)
        // A Point is saved as a single lat,lng pair followed by |.
        assertEquals("13.5,100.5|", rows[1].dataLatLng)
    }

    // Rows selected in the list are exported to a KML file with their shapes
    @Test
    fun selectedRowsExportToKml() {
        premium()
        save("Field A", "area", "13.0,100.0|13.0,100.01|13.01,100.01|")
        save("Road", "length", "13.0,100.0|13.02,100.0|")
        val list = TestSupport.start(ListData::class.java)
        val rv = list.findViewById<RecyclerView>(R.id.dataRCV)
        // An 8000-pixel height lays out both rows, so each has a holder to read and click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 8000)
        // The row is found by its name, since the test does not fix the order of the list.
        val row = (0..1).first { rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.nameTV).text == "Field A" }
        // A long click selects the row, so the menu's KML export covers only it and not Road.
        rv.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.itemCV).performLongClick()
        list.binding.menuLL.performClick()
        // The menu opens a popup window, and the export entry is found in its content view.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.exportKMLLL).performClick()
        val screen = follow(list, DataExportKML::class.java)
        screen.binding.exportLL.performClick()
        settle()

        val kml = single(".kml").readText()
        assertTrue(kml, kml.contains("<name>Field A</name>"))
        // The three saved points come out in lng,lat order, with the first repeated to close the
        // ring.
        assertTrue(kml.contains("100.0,13.0 100.01,13.0 100.01,13.01 100.0,13.0</coordinates>"))
        assertTrue(!kml.contains("Road"))
        // as on a device, Downloads lies under the external storage root that the FileProvider shares
        ShadowEnvironment.setExternalStorageDirectory(outDir.parentFile!!.parentFile!!.toPath())
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        // Pressing the dialog's positive button opens the written file: the next launch is
        // ACTION_VIEW with a content URI, not a file path.
        val open = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("content", open.data!!.scheme)
    }

    // The shape being measured on the map (not saved) is exported as one placemark
    @Test
    fun draftShapeExportsToKml() {
        premium()
        // Without an id or exportAll extra, the shape comes only from the markType and data
        // extras.
        val screen = TestSupport.start(DataExportKML::class.java) { putExtra("markType", "length"); putExtra("data", "13.0,100.0|13.02,100.0|") }
        screen.binding.exportLL.performClick()
        settle()
        // single fails unless exactly one .kml file was written.
        val kml = single(".kml").readText()
        assertTrue(kml, kml.contains("<LineString><coordinates>100.0,13.0 100.0,13.02</coordinates></LineString>"))
    }

    // All records of the project are exported to a .geojson FeatureCollection
    @Test
    fun allRecordsExportToGeoJson() {
        premium()
        save("Field A", "area", "13.0,100.0|13.0,100.01|13.01,100.01|")
        save("Road", "length", "13.0,100.0|13.02,100.0|")
        val screen = TestSupport.start(DataExportGeoJson::class.java) { putExtra("exportAll", true) }
        screen.binding.showLabelTitleCB.isChecked = true
        screen.binding.exportLL.performClick()
        settle()
        // Position 1 of the sheet shown after the export press is chosen before the file is read.
        sheetItem(1)

        val json = JSONObject(single(".geojson").readText())
        val features = json.getJSONArray("features")
        assertEquals(2, features.length())
        // Each feature's name property is mapped to its geometry type, so the check does not
        // depend on feature order.
        val types = (0 until 2).associate { features.getJSONObject(it).getJSONObject("properties").getString("name") to features.getJSONObject(it).getJSONObject("geometry").getString("type") }
        assertEquals(mapOf("Field A" to "Polygon", "Road" to "LineString"), types)
    }

    // Chosen records are exported to an .xls workbook
    @Test
    fun chosenRecordsExportToExcel() {
        premium()
        val id = save("Field A", "area", "13.0,100.0|13.0,100.01|13.01,100.01|")
        save("Road", "length", "13.0,100.0|13.02,100.0|")
        // With exportAll false only Field A's id is passed, so Road must be left out.
        val screen = TestSupport.start(DataExportExcel::class.java) { putExtra("exportAll", false); putStringArrayListExtra("dataSelectId", arrayListOf(id.toString())) }
        screen.binding.showLabelTitleCB.isChecked = true
        screen.binding.exportLL.performClick()
        // The workbook is written in the background, so the test waits for a non-empty .xls file;
        // reading its bytes as text still finds plain strings such as the names.
        val xls = waitFor(".xls").readText()
        assertTrue(xls, xls.contains("Field A"))
        assertTrue(!xls.contains("Road"))
    }

    // Each record is drawn on the map and captured with its overlay before the PDF export is offered
    // (the PDF itself is not written here: Robolectric has no PdfDocument backend, in either graphics mode)
    @Test
    fun recordIsCapturedForThePdfReport() {
        premium()
        val id = save("Field A", "area", "13.0,100.0|13.0,100.01|13.01,100.01|")
        val screen = TestSupport.start(DataMapExportPDF::class.java) { putExtra("id", id.toString()) }
        // The export button stays hidden until the map has been captured.
        assertEquals(View.GONE, screen.binding.exportLL.visibility)
        screen.binding.confirmImageLL.performClick()
        settle()
        assertEquals(View.VISIBLE, screen.binding.exportLL.visibility)
        val shot = screen.imageMap.single()
        val cap = screen.findViewById<View>(R.id.layoutCapRL)
        // The picture must have the size of the layoutCapRL view; the height check rules out two
        // empty sizes matching.
        assertEquals(cap.width to cap.height, shot.width to shot.height)
        assertTrue(shot.height > 0)
    }

    // "Preview image" merges the map and its labels into a sample picture; 3.8 "confirm" saves the 2D image
    @Test
    fun samplePictureAnd2DImageAreSaved() {
        // One receiver lambda gives both screens the same shape extras.
        val shape: Intent.() -> Unit = { putExtra("markType", "area"); putExtra("data", "13.0,100.0|13.0,100.01|13.01,100.01|") }
        val sample = TestSupport.start(DataMapPreview::class.java, shape)
        sample.findViewById<View>(R.id.previewImageEFA).performClick()
        settle()
        pictureOpened(sample)
        val image = TestSupport.start(DataImagePreview::class.java, shape)
        image.findViewById<View>(R.id.confirmLL).performClick()
        pictureOpened(image)
        // a line's picture shows no area
        assertEquals(View.GONE, TestSupport.start(DataMapPreview::class.java) { putExtra("markType", "length"); putExtra("data", "13.0,100.0|13.0,100.01|") }.findViewById<View>(R.id.areaSizeLL).visibility)
    }

    // A free user with fewer than 5 keys gets the no-key dialog and nothing is imported or written; a cancelled
    // picker closes the import screen; 5 keys pay for one export
    @Test
    fun freeUsersPayFiveKeysOrAreRefused() {
        save("Field A", "area", "13.0,100.0|13.0,100.01|13.01,100.01|")
        val export = TestSupport.start(DataExportKML::class.java) { putExtra("exportAll", true) }
        export.binding.exportLL.performClick()
        settle()
        // With no purchase and no keys, the export shows the dialog that contains premiumCV.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.premiumCV) != null)
        // The folder may not exist yet; either way no file was written.
        assertTrue(!outDir.exists() || outDir.list()!!.isEmpty())

        val import = TestSupport.start(DataMapViewImportKML::class.java)
        pick(import, "one.kml", """<kml xmlns="http://www.opengis.net/kml/2.2"><Placemark><name>P</name><Point><coordinates>100.0,13.0</coordinates></Point></Placemark></kml>""")
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.premiumCV) != null)
        // The file was picked, yet nothing is listed, so the import stopped at the same check.
        assertTrue(import.modelShowList.isEmpty())

        val cancelled = TestSupport.start(DataMapViewImportGeoJson::class.java)
        // The picker request is answered with RESULT_CANCELED, which must end the import screen.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertTrue(cancelled.isFinishing)

        // With 5 keys stored, the same export screen is pressed again.
        app.getSharedPreferences("other", 0).edit().putInt("keyAmount", 5).commit()
        export.binding.exportLL.performClick()
        settle()
        single(".kml")
        // All five keys are spent on the one export.
        assertEquals(0, app.getSharedPreferences("other", 0).getInt("keyAmount", -1))
    }

    private fun pictureOpened(screen: Activity) {
        val open = shadowOf(screen).nextStartedActivity
        assertEquals(PhotoPreview::class.java.name, open.component!!.className)
        // The preview screen gets a list of exactly one ModelImage, and that image's file must
        // hold data.
        assertTrue(File(open.getParcelableArrayListExtra<ModelImage>("model")!!.single().imagePath!!).length() > 0)
    }

    /**
     * Marks the user as a buyer in the other preferences; the free-user test skips it to reach the
     * key checks.
     */
    private fun premium() = app.getSharedPreferences("other", 0).edit().putBoolean("isPurchases", true).commit()

    /**
     * Inserts a record into the test project and returns its row id; points are lat,lng pairs,
     * each followed by |.
     */
    private fun save(name: String, type: String, points: String): Long = data.insert(ModelData().apply {
        this.name = name; markType = type; dataLatLng = points; createDate = "1000"; updateDate = "1000"; projectId = project
        groupId = "-"; code = ""; detail = ""; area = "1"; length = "1"; locationName = ""
    })

    /** Answers the screen's file picker with a file of [text]. */
    private fun pick(screen: Activity, name: String, text: String) {
        val request = shadowOf(screen).nextStartedActivityForResult
        // The screen must already have asked for a file with ACTION_GET_CONTENT; the request is
        // checked before it is answered.
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        val file = File(app.cacheDir, name).apply { writeText(text) }
        // The file URI is returned as the result data, as a picker returns its choice.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        settle()
    }

    /** Map-type button → Image, and the image screen's Done with the picture turned to 130°: the picture is drawn on the map. */
    private fun imageLayerIsDrawn(screen: BaseActivity, layers: List<DialogMapType.ModelLayerSelect>) {
        screen.findViewById<View>(R.id.typeMapFAB).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.addLayerRL).performClick()
        // MapScreen.pick chooses row 3 of the dialog's list; the screen that row starts for a
        // result is answered on the next line.
        MapScreen.pick(ShadowDialog.getLatestDialog(), R.id.dataRCV, 3)
        // The result code is the screen's ADD_LAYER_IMAGE. The extras give the picture's path, its
        // north-east corner (13.01, 100.01), its south-west corner (13.0, 100.0) and a bearing of
        // 130.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, screen.ADD_LAYER_IMAGE, Intent().putExtra("imagePath", File(app.cacheDir, "plan.png").path)
            .putExtra("latNorth", 13.01).putExtra("lngNorth", 100.01).putExtra("latSouth", 13.0).putExtra("lngSouth", 100.0).putExtra("bearing", 130f))
        // There must be exactly one selected layer, and its ground overlay must carry the 130°
        // handed back.
        assertEquals(130f, layers.single().groundOverlay!!.bearing)
    }

    /** Ticks "select all" in the drawer, confirms, and accepts the project in the confirm dialog. */
    private fun importAll(selectAll: android.widget.CheckBox, confirm: View) {
        selectAll.isChecked = true
        // Confirm opens a dialog whose okLL accepts the project.
        confirm.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.okLL).performClick()
        settle()
    }

    private fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        // The next started intent is taken off the queue and checked against cls. That screen is
        // then built from the same intent, so its extras arrive.
        val next = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, next.component!!.className)
        return org.robolectric.Robolectric.buildActivity(cls, next).setup().get().also { settle() }
    }

    private fun sheetItem(pos: Int) {
        val rv = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dataRCV)
        // Measured 4000 pixels tall so that the sheet's rows, including pos, are laid out and have
        // holders.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.itemCV).performClick()
        settle()
    }

    /**
     * Fails unless exactly one file with the extension is present, so a missing or doubled export
     * fails alike.
     */
    private fun single(ext: String) = outDir.listFiles()!!.single { it.name.endsWith(ext) }

    /** The file is written off the main thread; waits for it and for the screen's completion dialog. */
    private fun waitFor(ext: String): File {
        // A file counts only once it has bytes, so one that is created but still empty is waited
        // on.
        fun file() = outDir.listFiles()?.firstOrNull { it.name.endsWith(ext) && it.length() > 0 }
        waitUntil { file() != null }
        return file()!!
    }

    // The place looked up for the shape being measured is written with it (the geocoder here finds no address)
    @Test
    fun draftShapeExportsItsPlace() {
        premium()
        val screen = TestSupport.start(DataExportKML::class.java) { putExtra("markType", "length"); putExtra("data", "13.0,100.0|13.02,100.0|") }
        // The half-second pause leaves time for the place lookup the screen starts, before the
        // location option is ticked.
        Thread.sleep(500)
        settle()
        screen.binding.showLabelLocationCB.isChecked = true
        screen.binding.exportLL.performClick()
        settle()
        val kml = single(".kml").readText()
        // With no address found, the place written is the unknown-location text.
        assertTrue(kml, kml.contains("<value>${app.getString(R.string.unknown_location)}</value>"))
    }

    // Settings of the sample picture: a name typed and "show title" unticked → the title row is hidden
    @Test
    fun samplePictureHidesUntickedTitle() {
        val sample = TestSupport.start(DataMapPreview::class.java) { putExtra("markType", "area"); putExtra("data", "13.0,100.0|13.0,100.01|13.01,100.01|") }
        sample.findViewById<View>(R.id.settingEFA).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.inputNameEdt).setText("Field A")
        dialog.findViewById<CheckBox>(R.id.showLabelTitleCB).isChecked = false
        dialog.findViewById<View>(R.id.confirmLL).performClick()
        settle()
        // Unticking show title hides the title row even though a name was typed.
        assertEquals(View.GONE, sample.findViewById<View>(R.id.titleLL).visibility)
    }
}
