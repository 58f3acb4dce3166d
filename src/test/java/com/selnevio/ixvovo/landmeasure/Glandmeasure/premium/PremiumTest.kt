package com.selnevio.ixvovo.landmeasure.Glandmeasure.premium

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.google.firebase.database.FirebaseDatabase
import com.selnevio.ixvovo.landmeasure.Glandmeasure.CheckPermission
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ContactUs
import com.selnevio.ixvovo.landmeasure.Glandmeasure.InputData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ListGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.MainActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.PresentPollfish
import com.selnevio.ixvovo.landmeasure.Glandmeasure.PresentPremium
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService.Companion.waitUntil
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.RewardKey
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.app
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.settle
import com.selnevio.ixvovo.landmeasure.Glandmeasure.UpgradePremium
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.ConfigLanguage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Premium, keys and ads. Paid state is only ever the flag the app's own billing check writes. */
@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    private val other get() = app.getSharedPreferences("other", Context.MODE_PRIVATE)

    private fun payAsBillingWould() = other.edit().putBoolean("isPurchases", true).commit()

    private fun next() = shadowOf(app).nextStartedActivity?.component?.className

    private fun latestText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    /** Runs the main looper until a dialog shows; the served billing client answers from its own threads. */
    private fun awaitDialog(): String {
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return latestText(R.id.messageTV)
    }

    // With no Play Store the startup billing check grants nothing and the start goes on.
    @Test
    fun startupBillingCheckLeavesAFreeUserFree() {
        TestSupport.grantAll()
        val splash = Robolectric.buildActivity(CheckPermission::class.java).setup().get()
        settle(12)
        assertFalse(other.getBoolean("isPurchases", false))
        assertEquals(ConfigLanguage::class.java.name, next())
        assertTrue(splash.isFinishing)
    }

    // A free user sees the plans, and a purchase attempt without a store only shows an error.
    // The paid state shows the premium panel instead.
    @Test
    fun upgradeScreenOffersPlansAndNeverGrantsWithoutStore() {
        val screen = TestSupport.start(UpgradePremium::class.java)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.layoutNoPremiumLL).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.layoutPremiumLL).visibility)
        screen.findViewById<View>(R.id.premiumLifelongLL).performClick()
        assertEquals(screen.getString(R.string.alert_fail_please_try_again), awaitDialog())
        assertFalse(screen.isPurchases(screen))
        assertNull(next())

        payAsBillingWould()
        val paid = TestSupport.start(UpgradePremium::class.java)
        assertEquals(View.VISIBLE, paid.findViewById<View>(R.id.layoutPremiumLL).visibility)
        assertEquals(View.GONE, paid.findViewById<View>(R.id.premiumLifelongLL).visibility)
    }

    // Once a language is set, free users get the premium page on every other start
    // (the Valentine offer is past); the page takes its product from appConfig and can be left.
    @Test
    fun presentPremiumEveryOtherStartForFreeUsers() {
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("languageApp", "en").commit()
        TestSupport.start(ConfigLanguage::class.java)
        assertEquals(setOf(MainActivity::class.java.name, PresentPremium::class.java.name), setOf(next(), next()))
        assertNull(next())
        TestSupport.start(ConfigLanguage::class.java)
        assertEquals(listOf(MainActivity::class.java.name, null), listOf(next(), next()))

        val config = FirebaseDatabase.getInstance().getReference("appConfig/android/presentPremium")
        config.setValue(mapOf("productId" to "full_option_month", "optional" to true))
        try {
            val page = TestSupport.start(PresentPremium::class.java)
            assertEquals("full_option_month", page.purchasesId)
            assertEquals(View.VISIBLE, page.findViewById<View>(R.id.backCV).visibility)
            page.findViewById<View>(R.id.continueCV).performClick()
            settle()
            assertFalse(page.isPurchases(page))
            page.findViewById<View>(R.id.continueAdsTV).performClick()
            assertTrue(page.isFinishing)
        } finally {
            config.setValue(null)
            settle()
        }
    }

    // With no rewarded ad to show, the key screen says so and no key is added.
    @Test
    fun rewardKeyWithoutAdAddsNoKey() {
        val screen = TestSupport.start(RewardKey::class.java)
        val button = screen.findViewById<View>(R.id.viewAdsLL)
        assertEquals(screen.getString(R.string.reward_ads_are_no_longer_left), screen.findViewById<TextView>(R.id.viewAdsTV).text)
        assertFalse(button.isClickable)
        button.performClick()
        assertEquals(0, screen.getKeyAmount())
        assertTrue(screen.findViewById<TextView>(R.id.keyAmountTV).text.endsWith("x0"))
    }

    // A key-gated feature with too few keys shows the no-key dialog: the one-off ad finds no
    // fill and the feature does not run; premium and get-key lead to their screens.
    @Test
    fun noKeyDialogGatesTheFeature() {
        val screen = TestSupport.start(ListGroup::class.java)
        screen.findViewById<View>(R.id.addGroupFAB).performClick()
        val gate = ShadowDialog.getLatestDialog()
        assertEquals(screen.getString(R.string.add_group), gate.findViewById<TextView>(R.id.functionNameTV).text)
        gate.findViewById<View>(R.id.continueCV).performClick()
        settle()
        assertEquals(screen.getString(R.string.reward_ads_are_no_longer_left), latestText(R.id.messageTV))
        gate.findViewById<View>(R.id.premiumCV).performClick()
        assertEquals(UpgradePremium::class.java.name, next())
        gate.findViewById<View>(R.id.getKeyCV).performClick()
        assertEquals(RewardKey::class.java.name, next())
        assertFalse(gate.isShowing)
    }

    // A free user's 11th item in a project is refused and offered premium.
    @Test
    fun freeProjectDataLimitRefusesTheEleventhItem() {
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("projectLast", "1").commit()
        val data = FunctionData(app).apply { open() }
        repeat(10) { data.insert(ModelData().apply { projectId = "1"; name = "plot $it"; markType = "area"; dataLatLng = SQUARE }) }
        val screen = TestSupport.start(InputData::class.java) {
            putExtra("status", "save"); putExtra("markType", "area"); putExtra("data", SQUARE)
        }
        screen.findViewById<View>(R.id.saveLL).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.premiumCV).performClick()
        assertEquals(UpgradePremium::class.java.name, next())
        assertEquals(10, data.getDataCountByProjectId("1"))
    }

    // With no paid survey on offer the survey page closes and grants no premium time.
    @Test
    fun pollfishWithoutSurveyGrantsNothing() {
        val page = TestSupport.start(PresentPollfish::class.java)
        assertTrue(page.isFinishing)
        assertEquals(0L, other.getLong("premiumEndDate", 0))
    }

    // Free users get a banner slot that stays hidden when no ad fills; premium users get none.
    @Test
    fun bannerOnlyForFreeUsersAndHiddenWithoutFill() {
        val free = TestSupport.start(ContactUs::class.java).findViewById<LinearLayout>(R.id.layoutAdsBannerLL)
        assertTrue(free.getChildAt(0) is AdView)
        assertEquals(View.GONE, free.visibility)
        // with keys, a tap on the banner spends one to remove it
        other.edit().putInt("keyAmount", 2).commit()
        free.performClick()
        assertEquals(1, other.getInt("keyAmount", 0))
        payAsBillingWould()
        val paid = TestSupport.start(ContactUs::class.java).findViewById<LinearLayout>(R.id.layoutAdsBannerLL)
        assertEquals(0, paid.childCount)
        assertEquals(View.GONE, paid.visibility)
    }

    companion object {
        const val SQUARE = "13.7,100.5|13.7,100.501|13.701,100.501|13.701,100.5|"
    }
}
