/*
 * Drives the settings screens under Robolectric and checks what they store in the "setting"
 * preferences and which activities they start. Each test starts a screen, clicks its switches or
 * the rows of its dialogs, and reads back the stored value or the next started intent. The
 * companion's clickRow finds a list row by the text in its nameTV, inside either a dialog or a
 * view. resetLocale sets the default Locale back to US after each test so a language choice does
 * not carry into the next test.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.setting

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.AboutActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.FaqActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.MainActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.PresentPremium
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.app
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.settle
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.UTMCoordinateFormatter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.UTMZoneFormat
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitLength
import com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.backupRecovery.BackUpRecovery
import com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.backupRecovery.Backup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.backupRecovery.Recovery
import com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.config.ConfigDisplay
import com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.config.ConfigUnit
import com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.config.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

/** Settings hub, display, units, language and the backup hub. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * A getter, so every read gets the preferences afresh after the screens write them.
     */
    private val setting get() = app.getSharedPreferences("setting", Context.MODE_PRIVATE)

    @After
    fun resetLocale() = Locale.setDefault(Locale.US)

    // The settings hub saves the switches and the UTM zone format and opens its sub-screens.
    @Test
    fun settingsHubSavesSwitchesAndUtmFormat() {
        val activity = TestSupport.start(SettingActivity::class.java)
        activity.findViewById<View>(R.id.vibrateSW).performClick()
        // The default is true, so reading false shows the switch write took place.
        assertFalse(setting.getBoolean("vibrate", true))

        activity.findViewById<View>(R.id.utmFormatCV).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Item 1 of the format list is LATITUDE_BAND, and the label must then end with the zone in
        // that format, "(47P)".
        dialog.listView.performItemClick(null, 1, 1)
        assertEquals(UTMZoneFormat.LATITUDE_BAND, UTMCoordinateFormatter.getFormat(activity))
        assertTrue(activity.findViewById<TextView>(R.id.utmFormatTV).text.endsWith("(47P)"))

        // Each click pops its own started intent, so the list keeps the click order.
        val opened = listOf(R.id.changeConfigCV, R.id.changeConfigUnitCV, R.id.aboutCV, R.id.faqCV).map {
            activity.findViewById<View>(it).performClick()
            shadowOf(app).nextStartedActivity.component!!.className
        }
        assertEquals(listOf(ConfigDisplay::class, ConfigUnit::class, AboutActivity::class, FaqActivity::class).map { it.java.name }, opened)
    }

    // On a device with no store app, tapping the version row leaves the settings screen open.
    @Test
    fun versionRowWithoutStoreKeepsSettingsOpen() {
        val activity = TestSupport.start(SettingActivity::class.java)
        // With activity checking on, starting an intent that no activity resolves throws, as on a
        // device with no store app; the screen must handle this and stay open.
        shadowOf(app).checkActivities(true)
        activity.findViewById<View>(R.id.goVersionCV).performClick()
        assertFalse(activity.isFinishing)
    }

    // Display settings are written when the screen closes.
    @Test
    fun displaySettingsAreSavedOnClose() {
        // A controller is used so the test can drive pause, stop and destroy itself.
        val controller = Robolectric.buildActivity(ConfigDisplay::class.java).setup()
        settle()
        val activity = controller.get()
        activity.findViewById<View>(R.id.showMarkNumberSW).performClick()
        // Bar position 100 must be saved as alpha 255, as the assertion below shows.
        activity.findViewById<android.widget.SeekBar>(R.id.colorFillAlphaSB).progress = 100
        // The values are written only as the screen closes, so the assertions come after destroy.
        controller.pause().stop().destroy()
        assertFalse(setting.getBoolean("showMarkNumber", true))
        assertEquals(255, setting.getInt("colorFillAlpha", 0))
    }

    // The unit screen stores the chosen area unit and the abbreviation switch, and lists inch once.
    @Test
    fun unitScreenStoresChosenAreaUnit() {
        val activity = TestSupport.start(ConfigUnit::class.java)
        activity.findViewById<View>(R.id.unitAreaCV).performClick()
        val hectare = activity.getString(R.string.hector)
        // Hectare is looked for in unitRCV first, then in unitMoreRCV.
        clickRow(ShadowDialog.getLatestDialog(), R.id.unitRCV, R.id.unitMoreRCV, text = hectare)
        settle()
        assertEquals(hectare, setting.getString("unitArea", null))
        assertEquals(hectare, activity.findViewById<TextView>(R.id.unitAreaTV).text.toString())

        activity.findViewById<View>(R.id.abbreviationSW).performClick()
        assertTrue(setting.getBoolean("isAbbreviation", false))

        // With inch set, the length list shows one checked row.
        setting.edit().putString("unitLength", activity.getString(R.string.inch)).commit()
        activity.findViewById<View>(R.id.unitLengthCV).performClick()
        val lengths = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.unitRCV).adapter as DialogChangeUnitLength.UnitAdapter
        // Exactly one selected row means inch is not listed and checked twice.
        assertEquals(1, lengths.modelUnitList.count { it.isSelect })
    }

    // The first-run language grid saves the language, resets the units for it and goes on
    // to MainActivity, with the premium page for a free user; later Settings changes it again.
    @Test
    fun languageChoiceIsSavedAndResetsUnits() {
        val activity = TestSupport.start(ConfigLanguage::class.java)
        // This list sits in the activity itself, so its decor view is the root.
        clickRow(activity.window.decorView, R.id.languageRCV, text = activity.getString(R.string.Lao))
        activity.findViewById<View>(R.id.nextLL).performClick()
        assertEquals("lo", setting.getString("languageApp", null))
        assertEquals(activity.getString(R.string.hector), setting.getString("unitArea", null))
        // Two intents are popped, and they are compared as a set because their order is not
        // asserted.
        val started = List(2) { shadowOf(app).nextStartedActivity.component!!.className }
        assertEquals(setOf(MainActivity::class.java.name, PresentPremium::class.java.name), started.toSet())
        assertTrue(activity.isFinishing)

        val settings = TestSupport.start(SettingActivity::class.java)
        settings.findViewById<View>(R.id.languageCV).performClick()
        // From Settings the language list comes in a dialog; choosing Thai saves "th" and sets the
        // area unit to rai_ngan_square_wah.
        clickRow(ShadowDialog.getLatestDialog(), R.id.languageRCV, text = settings.getString(R.string.Thai))
        assertEquals("th", setting.getString("languageApp", null))
        assertEquals(settings.getString(R.string.rai_ngan_square_wah), setting.getString("unitArea", null))
    }

    // The backup hub opens the backup and the restore screens.
    @Test
    fun backupHubOpensBackupAndRecovery() {
        val activity = TestSupport.start(BackUpRecovery::class.java)
        activity.findViewById<View>(R.id.backupCV).performClick()
        assertEquals(Backup::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.recoveryCV).performClick()
        assertEquals(Recovery::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    companion object {
        /** Lays out the lists (of a dialog or a view) and clicks the row that shows [text]. */
        fun clickRow(root: Any, vararg lists: Int, text: String) {
            for (id in lists) {
                // A Dialog is not a View, so each kind needs its own findViewById; the !! fails if
                // the id is absent.
                val rv = (if (root is Dialog) root.findViewById<RecyclerView>(id) else (root as View).findViewById(id))!!
                // An exact 1080 by 40000 measure gives enough height for view holders to be
                // created for many rows.
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
                rv.layout(0, 0, 1080, 40000)
                for (i in 0 until rv.adapter!!.itemCount) {
                    // Positions still without a view holder are skipped rather than failing.
                    val row = rv.findViewHolderForAdapterPosition(i)?.itemView ?: continue
                    // Rows without a nameTV are skipped by the null-safe calls; the first match is
                    // clicked and ends the search.
                    if (row.findViewById<TextView>(R.id.nameTV)?.text?.toString() == text) {
                        row.findViewById<View>(R.id.itemCV).performClick()
                        return
                    }
                }
            }
            // Reached only when no row in any of the given lists shows the text.
            throw AssertionError("no row shows $text")
        }
    }
}
