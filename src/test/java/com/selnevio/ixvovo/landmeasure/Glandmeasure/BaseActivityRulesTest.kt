/*
 * Each test starts real activities through TestSupport.start under Robolectric and calls
 * BaseActivity helpers on them, with AboutActivity as a plain host and ListGroup where a gated
 * button is needed. Stored state goes through the activities' preferences and the "other" file,
 * and checks read it back through a second instance or the helpers, so they test what is persisted
 * rather than fields.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.Context
import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** The rules BaseActivity carries for every screen: stored settings, unit formatting, premium and keys. */
@RunWith(RobolectricTestRunner::class)
class BaseActivityRulesTest {
    /**
     * A getter, so each use fetches the preferences from the app again.
     */
    private val other get() = app.getSharedPreferences("other", Context.MODE_PRIVATE)

    // Settings round trip: what one screen stores, the next one loads; unset keys keep their defaults.
    @Test
    fun settingsRoundTrip() {
        val first = TestSupport.start(AboutActivity::class.java)
        first.innitSetting(first)
        assertTrue(first.vibrate && first.showMarkNumber)
        assertEquals(first.getString(R.string.rai_ngan_square_wah), first.getSettingUnitArea(first))
        assertEquals(first.getString(R.string.meters), first.getSettingUnitLength(first))

        // commit() writes synchronously, so the next activity reads these values.
        first.spSetting.edit().putBoolean("vibrate", false).putString("colorFill", "#80112233").putFloat("widthLine", 9f).commit()
        first.setSettingUnitLength(first, first.getString(R.string.feet))
        first.setSettingLocationLast(LatLng(18.79, 98.98))
        first.setSettingMeasureDraft("area", "gps", "1.0,2.0|", "7")
        first.settingProjectLast = "7"

        val next = TestSupport.start(AboutActivity::class.java)
        next.innitSetting(next)
        assertEquals(Triple(false, "#80112233", 9f), Triple(next.vibrate, next.colorFill, next.widthLine))
        // showMarkNumber was never written, so it keeps its default true.
        assertTrue(next.showMarkNumber)
        assertEquals(next.getString(R.string.feet), next.getSettingUnitLength(next))
        assertEquals(LatLng(18.79, 98.98), next.getSettingLocationLast())
        assertEquals(listOf("area", "gps", "1.0,2.0|", "7"), listOf(next.getSettingMeasureDraftMarkType(),
            next.getSettingMeasureDraftMode(), next.getSettingMeasureDraftLatLng(), next.getSettingMeasureDraftProjectId()))
        assertEquals("7", next.settingProjectLast)
        next.clearSettingMeasureDraft()
        assertEquals("", next.getSettingMeasureDraftLatLng())
    }

    // Area and length are shown in the chosen units: rai-ngan-square wah splits, other units scale.
    @Test
    fun areaAndLengthFormattingInTheChosenUnits() {
        val a = TestSupport.start(AboutActivity::class.java)
        // With 1 rai = 1600 m², 1 ngan = 400 m² and 1 square wah = 4 m²: 1000 m² gives 0 rai, 2
        // ngan (800 m²) and 200 m² = 50 square wah; 3600 m² gives 2 rai, 1 ngan and 0.
        assertEquals("0 Rai 2 Ngan 50.00 Square wah", a.calculateArea(a, 1000.0))
        assertEquals("2 Rai 1 Ngan 0.00 Square wah", a.calculateArea(a, 3600.0))
        a.setSettingUnitArea(a, a.getString(R.string.hector))
        // 25000 m² at 10000 m² per hectare is 2.50.
        assertEquals("2.50 Hectare", a.calculateArea(a, 25000.0))

        val p1 = LatLng(13.7, 100.5)
        val p2 = LatLng(13.7, 100.51)
        val p3 = LatLng(13.71, 100.51)
        val meters = SphericalUtil.computeDistanceBetween(p1, p2)
        assertEquals("%,.2f m".format(meters), a.calculateLength(a, true, p1, p2))
        a.setSettingUnitLength(a, a.getString(R.string.feet))
        // 0.3048 m per foot; with feet chosen and the flag false, the length is rounded to whole
        // feet with grouping.
        assertEquals("%,.0f ft".format(meters / 0.3048), a.calculateLength(a, false, p1, p2))
        val open = SphericalUtil.computeLength(listOf(p1, p2, p3))
        val closed = SphericalUtil.computeLength(listOf(p1, p2, p3, p1))
        assertEquals("%,.2f Feet".format(open / 0.3048), a.calculateLength(a, "length", arrayListOf(p1, p2, p3)))
        // The "area" mark type closes the ring back to p1 before measuring, so its length exceeds
        // the "length" result by the p3-to-p1 side.
        assertEquals("%,.2f Feet".format(closed / 0.3048), a.calculateLength(a, "area", arrayListOf(p1, p2, p3)))
        // The extra true gives a bare number in US format with no unit and no grouping.
        assertEquals("%.2f".format(java.util.Locale.US, closed / 0.3048), a.calculateLength(a, "area", arrayListOf(p1, p2, p3), true))
    }

    // Premium: the purchase flag or a survey end date still to come; a passed end date is free again.
    // Keys: earned and spent in "other"; a gated feature spends 5 keys when there are enough, a
    // premium user spends none, and with too few the no-key dialog stands in the way.
    @Test
    fun premiumAndKeyChecks() {
        val a = TestSupport.start(AboutActivity::class.java)
        assertFalse(a.isPurchases(a))
        val day = 24 * 3600 * 1000L
        other.edit().putLong("premiumEndDate", Calendar.getInstance().timeInMillis - day).commit()
        // An end date a day past counts as free.
        assertFalse(a.isPurchases(a))
        other.edit().putLong("premiumEndDate", Calendar.getInstance().timeInMillis + day).commit()
        assertTrue(a.isPurchases(a))
        other.edit().remove("premiumEndDate").putBoolean("isPurchases", true).commit()
        assertTrue(a.isPurchases(a))
        other.edit().putBoolean("isPurchases", false).commit()

        // addKeyAmount returns the new total; getting 6 means the count started at 0.
        assertEquals(6, a.addKeyAmount(6))
        val groups = TestSupport.start(ListGroup::class.java)
        groups.findViewById<View>(R.id.addGroupFAB).performClick()
        // The first tap spends 5 of the 6 keys and opens the group-name dialog.
        assertEquals(1, groups.getKeyAmount())
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.groupNameEdt) != null)
        groups.findViewById<View>(R.id.addGroupFAB).performClick()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.getKeyCV) != null)
        // With 1 key left the next tap shows the no-key dialog and spends nothing.
        assertEquals(1, groups.getKeyAmount())

        other.edit().putBoolean("isPurchases", true).commit()
        groups.findViewById<View>(R.id.addGroupFAB).performClick()
        // A premium user opens the dialog and the key count stays 1.
        assertEquals(1, groups.getKeyAmount())
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.groupNameEdt) != null)
    }
}
