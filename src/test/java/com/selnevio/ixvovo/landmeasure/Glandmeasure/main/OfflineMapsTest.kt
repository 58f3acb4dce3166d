/*
 * Drives the offline-maps settings screen through its key check and area selection, then opens the
 * saved MBTiles file to check it. The init grants permissions and stores a last location of
 * 13.75,100.5, which the test later expects inside the saved bounds. keys sets the stored key
 * balance before each click on add. The test starts the selection activity from the intent that
 * settings recorded, taps download, waits for it to finish, then reads the metadata and tiles
 * tables.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.main

import android.database.sqlite.SQLiteDatabase
import android.os.Environment
import android.view.View
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.app
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService.Companion.waitUntil
import com.selnevio.ixvovo.landmeasure.Glandmeasure.offlineMaps.DataMapOfflineSelect
import com.selnevio.ixvovo.landmeasure.Glandmeasure.offlineMaps.OfflineMapsSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Offline maps: the list and the area selection that saves an MBTiles file. */
@RunWith(RobolectricTestRunner::class)
class OfflineMapsTest {
    init {
        TestSupport.grantAll()
        app.getSharedPreferences("setting", 0).edit().putString("locationLast", "13.75,100.5").commit()
    }

    private fun keys(n: Int) = app.getSharedPreferences("other", 0).edit().putInt("keyAmount", n).commit()

    // Adding an area costs a free user 5 keys (without them only the no-key dialog opens); the selection saves an MBTiles file
    @Test
    fun selectingAnAreaSavesAnMbtilesFile() {
        // With 4 keys, one short of the 5 an area costs, the click starts no activity and only
        // shows a dialog.
        keys(4)
        val settings = TestSupport.start(OfflineMapsSettings::class.java)
        settings.findViewById<View>(R.id.addItemOfflineMapsCV).performClick()
        assertNull(shadowOf(settings).nextStartedActivity)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // 6 keys less the 5 spent leaves the 1 checked below.
        keys(6)
        settings.findViewById<View>(R.id.addItemOfflineMapsCV).performClick()
        assertEquals(1, app.getSharedPreferences("other", 0).getInt("keyAmount", 0))
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(DataMapOfflineSelect::class.java.name, intent.component!!.className)

        val select = Robolectric.buildActivity(DataMapOfflineSelect::class.java, intent).setup().get()
        TestSupport.settle()
        select.findViewById<View>(R.id.downloadLL).performClick()
        // Polling until the selection activity finishes comes before the directory listing, since
        // single fails unless exactly one .mbtiles file is there.
        waitUntil { select.isFinishing }
        val dir = File(Environment.getExternalStorageDirectory(), "Android/media/${app.packageName}/files/mbtiles")
        val file = dir.listFiles()!!.single { it.name.endsWith(".mbtiles") }
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            val bounds = db.rawQuery("SELECT value FROM metadata WHERE name = 'bounds'", null).use { it.moveToFirst(); it.getString(0) }
            // The bounds string is read as west, south, east, north; destructuring fails if it has
            // fewer than four parts.
            val (west, south, east, north) = bounds.split(",").map { it.toDouble() }
            assertTrue(bounds, west < 100.5 && 100.5 < east && south < 13.75 && 13.75 < north)
            // At least one tile must be stored at zoom level 15.
            assertTrue(db.rawQuery("SELECT count(*) FROM tiles WHERE zoom_level = 15", null).use { it.moveToFirst(); it.getInt(0) } > 0)
        }
    }
}
