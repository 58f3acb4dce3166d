package com.selnevio.ixvovo.landmeasure.Glandmeasure.camera

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.core.view.drawToBitmap
import com.google.android.gms.maps.model.LatLng
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.CameraGLandMeasureX
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService.Companion.waitUntil
import com.selnevio.ixvovo.landmeasure.Glandmeasure.PhotoPreview
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelImage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.SingleDataMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.tools.MenuTools
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraTest {
    private val app get() = TestSupport.app
    private val weather = LocalService { _, _ -> LocalService.Reply("""{"current":{"temp":30.0}}""") }

    @After
    fun tearDown() = weather.close()

    private val plot = arrayListOf(LatLng(13.75, 100.5), LatLng(13.75, 100.501), LatLng(13.751, 100.501))

    /** The timestamp camera as the shape menu starts it, fed a compass reading and a GPS fix. */
    private fun openCamera(): CameraGLandMeasureX {
        TestSupport.grantAll()
        BaseActivity.URL_WEATHER = weather.url + "/onecall"
        val sm = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
        shadowOf(sm).addSensor(sensor)
        val host = TestSupport.start(MenuTools::class.java)
        SingleDataMenu.camera(host, "area", plot, "Plot A")
        val intent = shadowOf(host).nextStartedActivity
        val camera = Robolectric.buildActivity(CameraGLandMeasureX::class.java, intent).setup().get()
        TestSupport.settle()
        // Phone held upright, rear camera facing a little past east (90.5°).
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
            .setValues(floatArrayOf(0.4978136f, -0.5021769f, -0.5021769f)).setTimestamp(1).build())
        // The first fix shows the location card with its map; the next one, once the map has loaded, marks it and asks for the weather.
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        repeat(2) {
            shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 13.7505; longitude = 100.5005; altitude = 12.9; accuracy = 4f; time = System.currentTimeMillis()
                elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
            })
            TestSupport.settle()
        }
        return camera
    }

    /** The app's own handling of a frame the camera delivers: compose it under the overlay and save it. */
    private fun deliverFrame(camera: CameraGLandMeasureX) {
        val frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        val jpeg = ByteArrayOutputStream().also { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        val overlay = camera.findViewById<View>(R.id.screenSnapRL).drawToBitmap()
        CameraGLandMeasureX::class.java.getDeclaredMethod("processCapturedPhoto", ByteArray::class.java, Int::class.javaPrimitiveType, Bitmap::class.java)
            .apply { isAccessible = true }.invoke(camera, jpeg, 90, overlay)
        TestSupport.settle()
    }

    // The overlay shows the shape's name, heading, fix and weather request; a frame is saved with it and previewed.
    @Test
    fun timestampCameraStampsOverlayAndPreviews() {
        val camera = openCamera()
        fun text(id: Int) = camera.findViewById<TextView>(id).text.toString()
        assertEquals("Plot A", text(R.id.nameTV))
        assertEquals("90°", text(R.id.headingTV))
        assertEquals(app.getString(R.string.east), text(R.id.directionNameTV))
        assertEquals("GEO(LAT LONG) 13.7505, 100.5005", text(R.id.coordinateGEOTV))
        assertEquals("${app.getString(R.string.height)} 12 ${app.getString(R.string.meters)}", text(R.id.elevationTV))
        assertEquals(View.VISIBLE, camera.findViewById<View>(R.id.layoutLocationLL).visibility)
        waitUntil(10) { weather.requests.isNotEmpty() }
        val query = weather.requests.firstOrNull()?.substringAfter('?')
        assertNotNull("no weather request", query)
        assertTrue(query, query!!.startsWith("lat=13.7505&lon=100.5005&units=metric"))

        // No camera here: the shutter reports the failure instead of crashing.
        camera.findViewById<View>(R.id.snapshotRL).performClick()
        assertEquals(app.getString(R.string.alert_fail_please_try_again), ShadowToast.getTextOfLatestToast())

        deliverFrame(camera)
        val preview = shadowOf(camera).nextStartedActivity
        assertEquals(PhotoPreview::class.java.name, preview.component!!.className)
        val images = preview.getParcelableArrayListExtra<ModelImage>("model")!!
        val saved = File(images.single().imagePath!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        val overlay = camera.findViewById<View>(R.id.screenSnapRL)
        assertEquals(overlay.width to overlay.height, saved.width to saved.height)
        // The frame lies under the transparent part of the overlay.
        val pixel = saved.getPixel(saved.width / 2, 2)
        assertTrue(Integer.toHexString(pixel), Color.blue(pixel) > 200 && Color.red(pixel) < 60)
    }

    // Rules: only the last three photos are kept; from a note the photo is returned instead of previewed.
    @Test
    fun timestampCameraKeepsThreeAndReturnsToNote() {
        val camera = openCamera()
        repeat(4) { deliverFrame(camera); Thread.sleep(2) }
        val dir = File(app.cacheDir, "camera_preview")
        assertEquals(3, dir.listFiles()!!.size)
        val previews = generateSequence { shadowOf(camera).nextStartedActivity }.toList()
        assertEquals(4, previews.size)
        val newest = previews.maxBy { it.getIntExtra("index", -1) }
        assertEquals(2, newest.getIntExtra("index", -1))
        assertEquals(3, newest.getParcelableArrayListExtra<ModelImage>("model")!!.size)

        camera.isExtension = true
        deliverFrame(camera)
        assertTrue(camera.isFinishing)
        assertEquals(camera.RC_UPLOAD_CAMERA_GLANDMEASURE, shadowOf(camera).resultCode)
        val model = shadowOf(camera).resultIntent.getParcelableExtra<ModelImage>("model")!!
        assertTrue(File(model.imagePath!!).exists())
    }

    // The photo viewer saves the shown photo to the app's picture folder (sharing goes through MediaStore).
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)  // BitmapFactory.decodeFile needs java.io opened to Robolectric in NATIVE mode
    fun photoPreviewSavesAndShares() {
        TestSupport.grantAll()
        val file = File(app.cacheDir, "p.jpg")
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(20, 10, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file)
        val image = ModelImage().apply { createDate = "1700000000000"; updateDate = createDate; imagePath = file.path }
        val preview = TestSupport.start(PhotoPreview::class.java) {
            putExtra("model", arrayListOf(image) as java.io.Serializable)
            putExtra("index", 0)
        }
        assertEquals(View.GONE, preview.findViewById<View>(R.id.removeRL).visibility)
        preview.findViewById<View>(R.id.downloadRL).performClick()
        val saved = File(Environment.getExternalStorageDirectory(), "GLandMeasure/IMG_1700000000000.jpg")
        assertTrue(saved.length() > 0)
    }

    // Error path: with nothing to show the viewer closes with a message.
    @Test
    fun photoPreviewWithoutImagesCloses() {
        val preview: Activity = TestSupport.start(PhotoPreview::class.java)
        assertTrue(preview.isFinishing)
        assertEquals(app.getString(R.string.alert_fail_please_try_again), ShadowToast.getTextOfLatestToast())
    }
}
