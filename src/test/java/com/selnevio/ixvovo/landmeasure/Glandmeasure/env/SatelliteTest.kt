/*
 * Robolectric test for the NDVI view of the satellite screen. A LocalService answers the token
 * request with a bearer token and the process request with a generated PNG. SentinelHubConfig is
 * pointed at that server, and DataMapSatelliteImagery is started on a square area with the NDVI
 * layer. The test waits for the score bar to move, then checks both requests, the score, the
 * status text, the sample text and the results view.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.env

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataMapSatelliteImagery
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService.Companion.waitUntil
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService.Reply
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.SentinelHubConfig
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SatelliteTest {
    /** A Process API answer: every pixel red 178 (NDVI score 178/255 = 69.8), opaque. */
    private fun ndviPng(): ByteArray {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB)
        // Every pixel has alpha 255 and red 178. Green runs 0..252 along x and blue 0..252 along
        // y, so red is the only channel that is the same everywhere.
        for (x in 0 until 64) for (y in 0 until 64) image.setRGB(x, y, (0xFF shl 24) or (178 shl 16) or ((x * 4) shl 8) or (y * 4))
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    // NDVI of an area → token, Process API image, score and status on screen.
    @Test
    fun ndviScoreOfArea() {
        TestSupport.app.getSharedPreferences("other", Context.MODE_PRIVATE).edit().putBoolean("isPurchases", true).commit()
        val png = ndviPng()
        LocalService { path, _ ->
            when (path) {
                "/token" -> Reply("""{"access_token":"local-token","token_type":"Bearer","expires_in":600}""")
                "/api/v1/process" -> Reply(png, type = "image/png")
                else -> null
            }
        }.use { server ->
            SentinelHubConfig.TOKEN_URL = "${server.url}/token"
            SentinelHubConfig.PROCESS_URL = "${server.url}/api/v1/process"
            val activity = TestSupport.start(DataMapSatelliteImagery::class.java) {
                putExtra("markType", "area")
                putExtra("data", BaseMap().convertLatLngToStringOfRemem(arrayListOf(LatLng(13.700, 100.500),
                    LatLng(13.705, 100.500), LatLng(13.705, 100.505), LatLng(13.700, 100.505))))
                putExtra("layerType", "NDVI")
            }
            // A ProgressBar starts at 0, so any positive progress means a result has arrived.
            waitUntil { activity.findViewById<ProgressBar>(R.id.ndviScorePB).progress > 0 }

            // The request log must hold both paths, the token one and the image one.
            assertTrue(server.requests.toString(), server.requests.contains("/token") && server.requests.contains("/api/v1/process"))
            // 69.8 rounds to 70.
            assertEquals(70, activity.findViewById<ProgressBar>(R.id.ndviScorePB).progress)
            assertEquals("Healthy vegetation", activity.findViewById<TextView>(R.id.ndviStatusTV).text.toString())
            // Only the suffix is checked; the count before it is not fixed.
            assertTrue(activity.findViewById<TextView>(R.id.ndviSampleTV).text.toString().endsWith(" samples"))
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutValueElevationLL).visibility)
        }
    }
}
