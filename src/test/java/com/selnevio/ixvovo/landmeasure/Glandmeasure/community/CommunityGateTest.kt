/*
 * Drives the community entry gate in Robolectric. Config documents written with put under the
 * version200 config path decide what CheckConfig does: open MainCommunity, show a shutdown notice,
 * or ask for an update. The tests read the outcome from the next started activity and from the
 * gate's views. Two more tests reach the gate from MainActivity's drawer and from
 * SingleDataMenu.publishSocial, where the app language and the signed-in state choose between the
 * gate, sign-in and a "coming soon" dialog. Every test starts from Community.reset() in setUp.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.gms.maps.model.LatLng
import com.selnevio.ixvovo.landmeasure.Glandmeasure.MainActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ViewAuthen
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.SingleDataMenu
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommunityGateTest {
    /**
     * Shared prefix of both config documents, improveSystem and appVersion, whose contents the
     * gate's behaviour follows in these tests.
     */
    private val config = "community/version200/config"

    @Before
    fun setUp() = Community.reset()

    // The config allows this build → MainCommunity opens with the forwarded shape and the gate closes.
    @Test
    fun openConfigForwardsTheShapeToMainCommunity() {
        // No shutdown, so only the version rule is left to decide.
        put("$config/improveSystem", "shutdown" to false, "shutdownDesc" to "")
        // A minimum of 200 is below this build's 226, so the gate lets the user through.
        put("$config/appVersion", "minVersionCode" to 200L, "versionCode" to 226L)
        // The shape is lat,lng pairs, each ended by a pipe, so three points give three pipe-ended
        // pairs.
        val gate = TestSupport.start(CheckConfig::class.java) { putExtra("data", "13.7,100.5|13.8,100.6|13.7,100.7|"); putExtra("markType", "area") }
        val next = shadowOf(gate).nextStartedActivity
        assertEquals(MainCommunity::class.java.name, next.component!!.className)
        // The data and markType extras must reach MainCommunity unchanged, trailing pipe included.
        assertEquals("13.7,100.5|13.8,100.6|13.7,100.7|", next.getStringExtra("data"))
        assertEquals("area", next.getStringExtra("markType"))
        // The gate finishes itself once it hands off to the community.
        assertTrue(gate.isFinishing)
    }

    // Rules: a shutdown notice wins over everything; a minimum version above this build (226) asks for an update.
    @Test
    fun shutdownNoticeAndForcedUpdateStopAtTheGate() {
        put("$config/improveSystem", "shutdown" to true, "shutdownDesc" to "ปิดปรับปรุง")
        put("$config/appVersion", "minVersionCode" to 100L)
        var gate = TestSupport.start(CheckConfig::class.java)
        // The notice shows even though a minimum of 100 would pass, which proves shutdown is
        // checked first.
        assertEquals(View.VISIBLE, gate.binding.alertShutdownLL.visibility)
        assertEquals("ปิดปรับปรุง", gate.binding.shutdownDescTV.text.toString())
        assertEquals(View.GONE, gate.binding.alertUpdateAppLL.visibility)
        // With the notice shown, no activity is started at all.
        assertNull(shadowOf(gate).nextStartedActivity)

        put("$config/improveSystem", "shutdown" to false)
        // 227 is one above the build's 226, so the update panel shows instead of the community.
        put("$config/appVersion", "minVersionCode" to 227L)
        gate = TestSupport.start(CheckConfig::class.java)
        assertEquals(View.VISIBLE, gate.binding.alertUpdateAppLL.visibility)
        assertNull(shadowOf(gate).nextStartedActivity)
        gate.binding.updateAppBtn.performClick()
        // The update button opens the store details page for this app's own package name through a
        // market link.
        assertEquals("market://details?id=${gate.packageName}", shadowOf(gate).nextStartedActivity.dataString)

        // Boundary case: a minimum equal to the build, 226, is not above it, so the gate opens the
        // community.
        put("$config/appVersion", "minVersionCode" to 226L)
        gate = TestSupport.start(CheckConfig::class.java)
        assertEquals(MainCommunity::class.java.name, shadowOf(gate).nextStartedActivity.component!!.className)
    }

    /**
     * Builds a MainActivity in the given app language with an open project. It inserts one
     * project, stores the insert's returned value as text under projectLast and the language under
     * languageApp, and commits synchronously so the activity can read both when it starts.
     */
    private fun mainActivity(language: String): MainActivity {
        TestSupport.grantAll()
        val project = FunctionProject(TestSupport.app).apply { open() }.insert(ModelProject().apply { projectName = "P"; createDate = "1"; updateDate = "1" })
        TestSupport.app.getSharedPreferences("setting", 0).edit().putString("projectLast", "$project").putString("languageApp", language).commit()
        val main = TestSupport.start(MainActivity::class.java)
        Community.started(main)
        // The drawer wires its items once open; its slide animation needs frames Robolectric doesn't draw, so it opens without one.
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        // Lets pending work run so the drawer's item wiring is in place before the test clicks.
        TestSupport.settle()
        return main
    }

    // Locale gate: in Thai the drawer's community item opens the gate; in other languages a "coming soon" dialog shows and nothing opens.
    @Test
    fun communityIsThaiOnly() {
        var main = mainActivity("th")
        main.contentMenu.communityLL.performClick()
        // In Thai the community item goes to the gate, not straight to MainCommunity.
        assertEquals(CheckConfig::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // A second MainActivity with its own newly inserted project, this time in English.
        main = mainActivity("en")
        main.contentMenu.communityLL.performClick()
        // Nothing is started; the only visible result is the dialog whose title is
        // developing_community.
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(main.getString(R.string.developing_community), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.titleTV).text.toString())
    }

    // Locale gate for "publish this shape": Thai and signed in → the gate with the shape; Thai signed out → sign-in; other languages → the dialog.
    @Test
    fun publishShapeGate() {
        // A bare Activity hosts the calls, so whatever starts comes from publishSocial alone.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val shape = arrayListOf(LatLng(13.7, 100.5), LatLng(13.8, 100.6))
        SingleDataMenu.publishSocial(host, "th", "length", shape)
        // No signIn has run yet in this test, so Thai leads to ViewAuthen.
        assertEquals(ViewAuthen::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        Community.signIn("somchai@example.com", "Somchai")
        SingleDataMenu.publishSocial(host, "th", "length", shape)
        val gate = shadowOf(host).nextStartedActivity
        assertEquals(CheckConfig::class.java.name, gate.component!!.className)
        // Two points give two pipe-ended pairs; the length markType is not checked here.
        assertEquals("13.7,100.5|13.8,100.6|", gate.getStringExtra("data"))

        // English wins over being signed in: no activity starts, only the dialog shows.
        SingleDataMenu.publishSocial(host, "en", "length", shape)
        assertNull(shadowOf(host).nextStartedActivity)
        assertEquals(host.getString(R.string.developing_community), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.titleTV).text.toString())
    }

    // A config without its documents lets the community open instead of closing the app.
    @Test
    fun missingConfigDocumentsOpenTheCommunity() {
        // No put at all: with the improveSystem and appVersion documents absent, the gate still
        // passes to MainCommunity.
        val gate = TestSupport.start(CheckConfig::class.java)
        assertEquals(MainCommunity::class.java.name, shadowOf(gate).nextStartedActivity.component!!.className)
    }
}
