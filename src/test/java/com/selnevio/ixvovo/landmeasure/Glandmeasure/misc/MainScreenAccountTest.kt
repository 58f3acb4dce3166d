package com.selnevio.ixvovo.landmeasure.Glandmeasure.misc

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessaging
import com.selnevio.ixvovo.landmeasure.Glandmeasure.CheckPermission
import com.selnevio.ixvovo.landmeasure.Glandmeasure.MainActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.app
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.settle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Jobs of the main screen's account and start: version gate, consent, drawer sign-out and promo (12.1–12.3, 12.5, 12.7, 12.12). */
@RunWith(RobolectricTestRunner::class)
class MainScreenAccountTest {
    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    private fun drawerOf(main: MainActivity) {
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        settle()
    }

    // A version below minVersionCode gets the forced update dialog; "update" opens loadAppUrl; this build's own version is read.
    @Test
    fun forcedUpdateDialogOpensTheStoreLink() {
        val node = FirebaseDatabase.getInstance().getReference("appVersion/android")
        node.setValue(mapOf("versionCode" to 100000, "minVersionCode" to 100000, "loadAppUrl" to "https://store.example/app", "whatNewDesc" to "new"))
        try {
            TestSupport.grantAll()
            val splash = Robolectric.buildActivity(CheckPermission::class.java).setup().get()
            settle()
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("Close App", dialog.findViewById<Button>(R.id.btnLater).text)
            assertEquals("new", dialog.findViewById<TextView>(R.id.tvDescription).text.toString())
            dialog.findViewById<View>(R.id.btnUpdate).performClick()
            assertEquals("https://store.example/app", shadowOf(app).nextStartedActivity.data.toString())
            assertNull(shadowOf(app).nextStartedActivity)
            assertFalse(splash.isFinishing)
            assertTrue(dialog.isShowing)
            // this build (226) is offered a newer one but not forced by a minimum of 226
            node.setValue(mapOf("versionCode" to 100000, "minVersionCode" to 226))
            Robolectric.buildActivity(CheckPermission::class.java).setup(); settle()
            assertNotEquals("Close App", ShadowDialog.getLatestDialog().also { assertNotSame(dialog, it) }.findViewById<Button>(R.id.btnLater).text)
        } finally {
            node.setValue(null)
            settle()
        }
    }

    // Closing a measurement asks for a review until the user has answered it once.
    @Test
    fun reviewPromptUntilAnswered() {
        val main = TestSupport.start(MainActivity::class.java)
        main.findViewById<View>(R.id.closeMeasureLL).performClick()
        val review = ShadowDialog.getLatestDialog()
        review.findViewById<View>(R.id.happyCV).performClick()
        assertTrue(main.getReview(main))
        main.findViewById<View>(R.id.closeMeasureLL).performClick()
        assertSame(review, ShadowDialog.getLatestDialog())
        assertFalse(review.isShowing)
    }

    // The map subscribes to the broadcast topic of the device's language only.
    @Test
    @Config(qualifiers = "th")
    fun languageTopicSubscription() {
        val messaging = FirebaseMessaging.getInstance()
        messaging.subscribeToTopic("glandmeasure_app_en")
        settle()
        TestSupport.start(MainActivity::class.java)
        assertTrue("glandmeasure_app_th" in messaging.topics)
        assertFalse("glandmeasure_app_en" in messaging.topics)
    }

    // A signed-in user who has not accepted the policy is asked; declining closes the map.
    @Test
    fun signedInUserMustAcceptThePolicy() {
        signInThroughViewAuthen()
        app.getSharedPreferences("other", Context.MODE_PRIVATE).edit().putBoolean("isAcceptPolicy", false).commit()
        val main = TestSupport.start(MainActivity::class.java)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.notAcceptRL).performClick()
        assertTrue(main.isFinishing)
    }

    // The drawer shows the signed-in profile, the GMaps card when appConfig asks for
    // it (opening its store page), and sign-out signs the user out of Firebase.
    @Test
    fun drawerSignOutAndGmapsCard() {
        val config = FirebaseDatabase.getInstance().getReference("appConfig/android/isVisitAppGMaps")
        config.setValue(true)
        try {
            signInThroughViewAuthen("bob@example.com")
            val main = TestSupport.start(MainActivity::class.java)
            drawerOf(main)
            assertEquals("bob@example.com", main.contentMenu.emailTV.text.toString())
            assertEquals(View.VISIBLE, main.contentMenu.gmapsCV.visibility)
            main.contentMenu.gmapsCV.performClick()
            assertEquals("market://details?id=com.selnevio.map.survey.gmaps", shadowOf(app).nextStartedActivity.data.toString())

            main.contentMenu.logoutMB.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.pLL).performClick()
            settle()
            assertNull(FirebaseAuth.getInstance().currentUser)
        } finally {
            config.setValue(null)
            settle()
        }
    }

    // A version record without loadAppUrl leaves the update dialog open when "update" is tapped, as no app opens an empty link.
    @Test
    fun updateWithoutLinkKeepsTheDialog() {
        val node = FirebaseDatabase.getInstance().getReference("appVersion/android")
        node.setValue(mapOf("versionCode" to 100000, "minVersionCode" to 100000, "whatNewDesc" to "new"))
        try {
            TestSupport.grantAll()
            shadowOf(app).checkActivities(true)
            Robolectric.buildActivity(CheckPermission::class.java).setup()
            settle()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<View>(R.id.btnUpdate).performClick()
            assertTrue(dialog.isShowing)
        } finally {
            node.setValue(null)
            settle()
        }
    }
}
