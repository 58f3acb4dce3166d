/*
 * Drives the tools screens under Robolectric: the tools hub, the compass, the unit and coordinate
 * converters, and the calculators that SingleDataMenu opens for a shape. Each test starts a screen
 * and feeds it clicks, typed text, sensor events or a simulated location. It then checks view
 * text, started intents or the clipboard. Shape tools take their corners from square, and follow
 * takes the screen they launch off the host's started-intent queue and builds it. Rows in dialog
 * lists exist only after chooseMenuItem measures and lays the list out, while rowText binds a
 * holder by hand.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.tools

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import com.selnevio.ixvovo.landmeasure.Glandmeasure.CameraGLandMeasureX
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataMapCalCubic
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataMapCalTree
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService.Companion.waitUntil
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.SingleDataMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ToolsTest {
    /**
     * Read from TestSupport on every access rather than stored, so each test uses the application
     * TestSupport holds at that moment.
     */
    private val app get() = TestSupport.app

    /** A square of about [side] metres on the equator, as the shape menu hands it on. */
    private fun square(side: Double): ArrayList<LatLng> {
        // 111,195.08 m is close to one degree of arc on a sphere of the Earth's mean radius, so d
        // is the side in degrees; 100 m gives about 0.000899°. On the equator a degree of
        // longitude is as long as one of latitude, so the corners, listed in order around it, form
        // a square.
        val d = side / 111_195.08
        return arrayListOf(LatLng(0.0, 0.0), LatLng(0.0, d), LatLng(d, d), LatLng(d, 0.0))
    }

    /** Starts the screen the menu action started from [host]. */
    private fun <T : Activity> follow(host: Activity, cls: Class<T>): T {
        // nextStartedActivity takes the intent off the shadow's queue, so each call sees the next
        // launch; the assert stops the test when the action opened a different screen.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        // The same intent is passed to buildActivity so the extras the menu put on it reach the
        // new screen; setup runs it through create, start and resume.
        return Robolectric.buildActivity(cls, intent).setup().get().also { TestSupport.settle() }
    }

    /**
     * Dialog views are looked up from the decor view of the most recent dialog, so this must run
     * after the wanted dialog is shown and before any other opens.
     */
    private fun lastDialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView

    private fun rowText(rv: RecyclerView, position: Int, id: Int): String {
        val adapter = rv.adapter!!
        // Creating and binding a holder by hand reads a row without laying the RecyclerView out,
        // so rows below the visible area can be read too; the holder is never attached.
        val holder = adapter.createViewHolder(rv, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView.findViewById<TextView>(id).text.toString()
    }

    @Before
    fun setUp() {
        // Pinned so that decimal points and grouping commas come out as the expected strings, such
        // as 0.16000 and the commas stripped before parsing.
        Locale.setDefault(Locale.US)
        TestSupport.grantAll()
        // Area results are shown in this unit, which is why the ratio result is expected to end
        // with the square-metre label; commit writes it before any screen starts.
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
            .putString("unitArea", app.getString(R.string.square_meters)).commit()
    }

    // The tools hub opens each tool, and a recommended app that is not installed opens its store page.
    @Test
    fun menuToolsOpensToolsAndStorePage() {
        val menu = TestSupport.start(MenuTools::class.java)
        // Each click is followed at once by nextStartedActivity, which takes that click's intent
        // off the queue, so the resulting list lines up one-to-one with the ids.
        val opened = listOf(R.id.compassCV, R.id.convertUnitCV, R.id.convertCoordinatesCV, R.id.cameraGlandMeasureCV).map {
            menu.findViewById<View>(it).performClick()
            shadowOf(menu).nextStartedActivity.component!!.className
        }
        assertEquals(listOf(Compass::class.java.name, ConvertUnits::class.java.name, ConvertCoordinates::class.java.name,
            CameraGLandMeasureX::class.java.name), opened)
        val apps = menu.findViewById<android.view.ViewGroup>(R.id.recommendedAppsLL)
        assertEquals(app.getString(R.string.our_apps_view_google_play), apps.getChildAt(0).findViewById<TextView>(R.id.appActionTextView).text)
        apps.getChildAt(0).performClick()
        val store = shadowOf(menu).nextStartedActivity
        assertEquals("market://details?id=com.ixvovo.smartcompass.map.gps.compass", store.dataString)
        // Setting the package sends the intent to the Play Store app itself rather than to any
        // handler of market links.
        assertEquals("com.android.vending", store.`package`)
    }

    // The compass turns a rotation-vector reading into the heading and its direction name.
    @Test
    fun compassShowsHeadingFromSensor() {
        val sm = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Only the rotation-vector sensor is registered, so it is the one source the compass can
        // use here.
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
        shadowOf(sm).addSensor(sensor)
        val compass = TestSupport.start(Compass::class.java)
        // Device lying flat with its top edge a little past east (90.5°).
        shadowOf(sm).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(0f, 0f, -0.7101854f)).setTimestamp(1).build())
        // For a turn about the vertical axis alone the z value is sin(θ/2): asin(0.7101854) is
        // 45.25°, so the device is turned 90.5°, and the negative sign puts that toward east. The
        // screen shows 90°.
        assertEquals("90°", compass.findViewById<TextView>(R.id.headingTV).text.toString())
        assertEquals(app.getString(R.string.east), compass.findViewById<TextView>(R.id.directionNameTV).text.toString())
        // Follow mode off: further readings leave the heading alone.
        compass.findViewById<View>(R.id.myLocationFAB).performClick()
        // An all-zero rotation vector is the unturned device, heading 0°; had this reading been
        // applied the text would read 0°, so the unchanged 90° shows it was ignored.
        shadowOf(sm).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(0f, 0f, 0f)).setTimestamp(2).build())
        assertEquals("90°", compass.findViewById<TextView>(R.id.headingTV).text.toString())
    }

    // On a phone without a rotation-vector sensor: flat, top edge east, from the accelerometer and magnetometer.
    @Test
    fun compassHeadingFromAccelerometerAndMagnetometer() {
        val sm = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Only these two sensors are registered, so the compass has no rotation vector and must
        // derive the heading from both.
        val sensors = listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD).map { ShadowSensor.newInstance(it).also { s -> shadowOf(sm).addSensor(s) } }
        val compass = TestSupport.start(Compass::class.java)
        // Gravity (0, 0, 9.81) means the screen faces up. The field's horizontal part lies along
        // −x, so magnetic north is off the left edge, the right edge faces south and the top edge
        // (+y) faces east: 90°. Timestamps 1 and 2 keep the events in order.
        sensors.zip(listOf(floatArrayOf(0f, 0f, 9.81f), floatArrayOf(-20f, 0f, -40f))).forEachIndexed { i, (sensor, values) ->
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(i + 1L).build()) }
        assertEquals("90°", compass.findViewById<TextView>(R.id.headingTV).text.toString())
    }

    // On a phone with all three sensors: a rotation-vector reading (top edge west) wins over the earlier accelerometer and magnetometer ones (east).
    @Test
    fun compassRotationVectorAfterAccelerometerAndMagnetometer() {
        val sm = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensors = listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ROTATION_VECTOR).map { ShadowSensor.newInstance(it).also { s -> shadowOf(sm).addSensor(s) } }
        val compass = TestSupport.start(Compass::class.java)
        // The first two readings alone give 90°, as in the test above. The rotation vector
        // 0.7040148 is sin(44.75°), a turn of 89.5° the other way, and 360 − 89.5 = 270.5°, shown
        // as 270°.
        sensors.zip(listOf(floatArrayOf(0f, 0f, 9.81f), floatArrayOf(-20f, 0f, -40f), floatArrayOf(0f, 0f, 0.7040148f))).forEachIndexed { i, (sensor, values) ->
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(i + 1L).build()) }
        assertEquals("270°", compass.findViewById<TextView>(R.id.headingTV).text.toString())
        assertEquals(app.getString(R.string.west), compass.findViewById<TextView>(R.id.directionNameTV).text.toString())
    }

    // With a last known location on connecting, the map follows it from the next heading, before any new fix.
    @Test
    fun compassMapCentresOnLastKnownLocation() {
        val sm = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
        shadowOf(sm).addSensor(sensor)
        // simulateLocation runs before the screen starts, so the fix is already the last known one
        // when it connects; the test sends no later location.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 13.0; longitude = 100.0; time = System.currentTimeMillis() })
        val compass = TestSupport.start(Compass::class.java)
        shadowOf(sm).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(0f, 0f, -0.7101854f)).setTimestamp(1).build())
        assertEquals(LatLng(13.0, 100.0), compass.mMap.cameraPosition.target)
    }

    // One rai typed in is listed in every area unit; 12 wah in the Thai length units.
    @Test
    fun convertUnitsListsAreaAndLengthUnits() {
        val screen = TestSupport.start(ConvertUnits::class.java)
        // Opens the unit picker of the given tab, picks a unit by its label and types the value,
        // then returns every row of the list as unit name to shown value.
        fun convert(tab: Int, unit: Int, value: String): Map<String, String> {
            screen.findViewById<View>(tab).performClick()
            val picker = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
            val units = (0 until picker.adapter.count).map { picker.adapter.getItem(it).toString() }
            // The index comes from the labels, so the pick does not depend on the order of the
            // unit list.
            picker.performItemClick(null, units.indexOf(app.getString(unit)), 0)
            screen.findViewById<EditText>(R.id.inputValueEdt).setText(value)
            val rv = screen.findViewById<RecyclerView>(R.id.dataRCV)
            // Keyed by unit name, so the checks below find rows by label whatever their order; a
            // repeated name would keep only its last row.
            return (0 until rv.adapter!!.itemCount).associate { rowText(rv, it, R.id.unitNameTV) to rowText(rv, it, R.id.valueTV) }
        }
        val shown = convert(R.id.unitAreaRL, R.string.rai, "1")
        // 1 rai is 1,600 m², which is 4 ngan or 400 square wah, and 1,600 m² is 0.16 hectare,
        // shown with five decimals.
        assertEquals("1600", shown[app.getString(R.string.square_meters)])
        assertEquals("4", shown[app.getString(R.string.ngan)])
        assertEquals("400", shown[app.getString(R.string.square_wah)])
        assertEquals("0.16000", shown[app.getString(R.string.hector)])
        val lengths = convert(R.id.unitLengthRL, R.string.wah, "12")
        // In these expectations 1 wah is 4 sok and 8 keub, so 12 wah gives 48 and 96.
        assertEquals(listOf("48", "96"), listOf(lengths[app.getString(R.string.sok)], lengths[app.getString(R.string.keub)]))
    }

    // A point added in GEO is shared in the UTM tab's format.
    @Test
    fun convertCoordinatesAddsAndSharesInUtm() {
        val screen = TestSupport.start(ConvertCoordinates::class.java)
        screen.findViewById<View>(R.id.addItemCV).performClick()
        lastDialogView().findViewById<EditText>(R.id.latEdt).setText("13.75")
        lastDialogView().findViewById<EditText>(R.id.lngEdt).setText("100.5")
        lastDialogView().findViewById<View>(R.id.okLL).performClick()
        // The OK press must add exactly one point before the tab is switched.
        assertEquals(1, screen.findViewById<RecyclerView>(R.id.dataRCV).adapter!!.itemCount)
        val tabs = screen.findViewById<TabLayout>(R.id.tabTL)
        tabs.getTabAt(1)!!.select()
        screen.findViewById<View>(R.id.shareCV).performClick()
        val chooser = shadowOf(screen).nextStartedActivity
        // The share text sits on the inner intent that the chooser carries under EXTRA_INTENT.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // Longitude 100.5° is in UTM zone 47 (96°–102°E), and 13.75°N is in latitude band P, while
        // N would be the hemisphere letter, so either is accepted. The point is 1.5° east of the
        // zone's 99° meridian, about 162 km, so the easting is near 662,000 m, and the northing is
        // near 1,520,000 m. \S* leaves room for anything written right after each number.
        assertTrue(text, Regex("47[NP] 66\\d{4}\\S* 15\\d{5}\\S*").matches(text))
    }

    // The number calculator starts with the shape's area and works on it.
    @Test
    fun numberCalculatorStartsWithArea() {
        val host = TestSupport.start(MenuTools::class.java)
        SingleDataMenu.dialogCalculatorMenu(host, "area", square(100.0))
        // Item 0 of the calculator menu is the number calculator, whose keypad is used below.
        chooseMenuItem(0)
        val v = lastDialogView()
        val display = v.findViewById<EditText>(R.id.numberEdt)
        // The 10 m² tolerance allows for the area computed from the four corners differing
        // slightly from 10,000 m².
        assertEquals(10_000.0, display.text.toString().toDouble(), 10.0)
        display.setText("10000")
        // 10000 ÷ 4 then = gives 2500, printed as a double.
        listOf(R.id.pressDivideCV, R.id.pressNum4CV, R.id.pressResultCV).forEach { v.findViewById<View>(it).performClick() }
        assertEquals("2500.0", display.text.toString())
        // The copy button puts the shown text on the system clipboard, read back as the first item
        // of the primary clip.
        v.findViewById<View>(R.id.copyRL).performClick()
        assertEquals("2500.0", (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        // A symbol typed after a symbol replaces it; a dangling operator is an error.
        listOf(R.id.pressPlusCV, R.id.pressMultiplyCV).forEach { v.findViewById<View>(it).performClick() }
        assertEquals("2500.0×", display.text.toString())
        v.findViewById<View>(R.id.pressResultCV).performClick()
        assertEquals("Error", display.text.toString())
    }

    // The ratio calculator splits the measured area by the typed ratio.
    @Test
    fun ratioCalculatorSplitsArea() {
        val host = TestSupport.start(MenuTools::class.java)
        SingleDataMenu.dialogCalculatorMenu(host, "area", square(100.0))
        // Item 1 is the ratio calculator, whose two value fields are typed below.
        chooseMenuItem(1)
        val v = lastDialogView()
        v.findViewById<EditText>(R.id.value1Edt).setText("4")
        v.findViewById<EditText>(R.id.value2Edt).setText("1")
        val result = v.findViewById<TextView>(R.id.resultUnitTV).text.toString()
        assertTrue(result, result.endsWith(app.getString(R.string.square_meters)))
        // For the ratio 4 to 1 the result is about 2,500, a quarter of the 10,000 m². The text is
        // a grouped number, a space and the unit, so it is cut at the space and stripped of commas
        // before parsing.
        assertEquals(2_500.0, result.substringBefore(" ").replace(",", "").toDouble(), 5.0)
        v.findViewById<EditText>(R.id.value1Edt).setText("0")
        // A value1 of 0 makes the result "-" instead of a number.
        assertEquals("-", v.findViewById<TextView>(R.id.resultUnitTV).text.toString())
    }

    private fun chooseMenuItem(position: Int, listId: Int = R.id.dataRCV) {
        TestSupport.settle()
        val sheet = ShadowDialog.getLatestDialog()
        val list = sheet.findViewById<RecyclerView>(listId)
        // RecyclerView creates holders only during layout, so the list is measured to 1080 wide
        // and at most 1920 tall and laid out before findViewHolderForAdapterPosition can return
        // one for the position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.itemCV).performClick()
        TestSupport.settle()
    }

    // The volume of a 100 m square dug 2 m deep with 1:1 slopes, and with 25 % waste.
    @Test
    fun calCubicComputesVolume() {
        val host = TestSupport.start(MenuTools::class.java)
        SingleDataMenu.calCubic(host, "area", square(100.0))
        // calCubic starts the volume screen from host, and follow builds it from that intent so
        // the shape's points arrive with it.
        val screen = follow(host, DataMapCalCubic::class.java)
        screen.findViewById<EditText>(R.id.depthEdt).setText("2")
        screen.findViewById<View>(R.id.calculationLL).performClick()
        // Top 100 × 100, bottom 96 × 96: 100² × 2 − (100² − 96²) × 2 / 2 = 19,216 m³.
        val cubic = screen.findViewById<TextView>(R.id.cubicNumberTV).text.toString()
        // The 60 m³ and 75 m³ tolerances cover the small difference between the square's computed
        // area and exactly 10,000 m².
        assertEquals(19_216.0, cubic.substringBefore(" ").replace(",", "").toDouble(), 60.0)
        val full = screen.findViewById<TextView>(R.id.cubicNumberFullTV).text.toString()
        // 24,020 is 19,216 × 1.25, the volume with the default 25 % waste added.
        assertEquals(24_020.0, full.substringBefore(" ").replace(",", "").toDouble(), 75.0)
        // A missing depth stops the calculation.
        screen.findViewById<EditText>(R.id.depthEdt).setText("")
        // The old result is cleared first, so a value left over from the run above cannot make the
        // check pass.
        screen.findViewById<TextView>(R.id.cubicNumberTV).text = ""
        screen.findViewById<View>(R.id.calculationLL).performClick()
        assertEquals("", screen.findViewById<TextView>(R.id.cubicNumberTV).text.toString())
    }

    // A waste percentage typed over the selected 25 replaces it.
    @Test
    fun calCubicWasteTypedOverSelection() {
        val host = TestSupport.start(MenuTools::class.java)
        SingleDataMenu.calCubic(host, "area", square(100.0))
        val screen = follow(host, DataMapCalCubic::class.java)
        val wasted = screen.findViewById<EditText>(R.id.wastedEdt)
        // Replacing the whole editable range is what typing over a full selection does; only the
        // new 30 may remain.
        wasted.text.replace(0, wasted.text.length, "30")
        assertEquals("30", wasted.text.toString())
    }

    // A 95 m square planted every 10 m both ways, 5 m in from its edge, holds a 9 × 9 grid, its rows running west (270°).
    @Test
    fun calTreeCountsGrid() {
        val host = TestSupport.start(MenuTools::class.java)
        SingleDataMenu.calTree(host, "area", square(95.0))
        val screen = follow(host, DataMapCalTree::class.java)
        screen.findViewById<EditText>(R.id.widthInsideEdt).setText("5")
        screen.findViewById<EditText>(R.id.widthEdt).setText("10")
        screen.findViewById<EditText>(R.id.heightEdt).setText("10")
        // The seek bar's progress is the row direction in degrees: 270 for rows running west.
        screen.findViewById<android.widget.SeekBar>(R.id.radianSB).progress = 270
        screen.findViewById<View>(R.id.calLL).performClick()
        val count = screen.findViewById<TextView>(R.id.treeNumberTV)
        // The count appears later, so the test polls until the text holds the tree label instead
        // of reading it at once.
        waitUntil { count.text.contains(app.getString(R.string.tree)) }
        // The 5 m margin leaves an 85 m square. Trees 10 m apart fit at 0, 10, …, 80 m, nine per
        // side, so 9 × 9 = 81.
        assertEquals("${app.getString(R.string.item_number)} 81 ${app.getString(R.string.tree)}", count.text.toString())
        // the area inside the margin keeps to the inner ring when its unit is picked again
        val inner = screen.findViewById<TextView>(R.id.areaFullSizeDetailTV).text.toString()
        // Position 7 of the unit list is picked again; the inner area shown afterwards must equal
        // the text read before.
        screen.findViewById<View>(R.id.areaFullSelectDetailRL).performClick(); chooseMenuItem(7, R.id.unitRCV)
        assertEquals(inner, screen.findViewById<TextView>(R.id.areaFullSizeDetailTV).text.toString())
    }

    // Shape menu rules: an area needs three points before a tool opens.
    @Test
    fun shapeToolsRefuseTooFewPoints() {
        val host = TestSupport.start(MenuTools::class.java)
        SingleDataMenu.calCubic(host, "area", ArrayList(square(10.0).take(2)))
        // With two points no screen is started, and the rule alert is shown instead.
        assertEquals(null, shadowOf(host).nextStartedActivity)
        assertEquals(app.getString(R.string.alert_rule_add_coordinate_area),
            lastDialogView().findViewById<TextView>(R.id.messageTV).text.toString())
    }

    // A mistyped UTM easting keeps the point and the dialog instead of ending the screen.
    @Test
    fun convertCoordinatesKeepsPointOnMistypedUtm() {
        val screen = TestSupport.start(ConvertCoordinates::class.java)
        screen.findViewById<View>(R.id.addItemCV).performClick()
        lastDialogView().findViewById<EditText>(R.id.latEdt).setText("13.75")
        lastDialogView().findViewById<EditText>(R.id.lngEdt).setText("100.5")
        lastDialogView().findViewById<View>(R.id.okLL).performClick()
        screen.findViewById<TabLayout>(R.id.tabTL).getTabAt(1)!!.select()
        val list = screen.findViewById<RecyclerView>(R.id.dataRCV)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.editLL).performClick()
        // The letter O is typed where zeros belong, so the easting is not a number.
        lastDialogView().findViewById<EditText>(R.id.xEdt).setText("66OOOO")
        lastDialogView().findViewById<View>(R.id.okLL).performClick()
        // Both the edit dialog and the single point must survive the bad input.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(1, list.adapter!!.itemCount)
    }

    // An operator deleted with backspace can be typed anew after the number.
    @Test
    fun numberCalculatorTakesOperatorAfterBackspace() {
        val host = TestSupport.start(MenuTools::class.java)
        SingleDataMenu.dialogCalculatorMenu(host, "area", square(100.0))
        chooseMenuItem(0)
        val v = lastDialogView()
        // AC clears the display. Then 8 and + are typed, and backspace removes the +. × and 2
        // follow, so = gives 8 × 2 = 16.0.
        listOf(R.id.pressACCV, R.id.pressNum8CV, R.id.pressPlusCV, R.id.pressRemoveCV, R.id.pressMultiplyCV, R.id.pressNum2CV, R.id.pressResultCV)
            .forEach { v.findViewById<View>(it).performClick() }
        assertEquals("16.0", v.findViewById<EditText>(R.id.numberEdt).text.toString())
    }

    // A tree spacing of 0 is refused with an alert, and no count starts.
    @Test
    fun calTreeRefusesZeroSpacing() {
        val host = TestSupport.start(MenuTools::class.java)
        SingleDataMenu.calTree(host, "area", square(95.0))
        val screen = follow(host, DataMapCalTree::class.java)
        // Only the width spacing is set to 0; the margin and height keep whatever the screen
        // starts with.
        screen.findViewById<EditText>(R.id.widthEdt).setText("0")
        screen.findViewById<View>(R.id.calLL).performClick()
        TestSupport.settle()
        // The loading layout stays GONE, which shows the count never began.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.layoutLoadingLL).visibility)
        assertEquals(app.getString(R.string.alert_fail_please_try_again), lastDialogView().findViewById<TextView>(R.id.messageTV).text.toString())
    }
}
