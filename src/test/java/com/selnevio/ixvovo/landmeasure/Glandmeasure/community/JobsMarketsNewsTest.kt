/*
 * Checks the web-backed community screens: SingleDataMenu's jobs and markets entries and
 * MainCommunity's Jobs tab, market chip and News tab. Each is judged by the address its WebView
 * loads or by the browser intent it starts. Every test runs signed in, and the uid saved in setUp
 * is the userId expected in form addresses.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.app.Activity
import android.content.Intent
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.auth.FirebaseAuth
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.jobs.GLandJobs
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.markets.GLandMarkets
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.SingleDataMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JobsMarketsNewsTest {
    /**
     * Three points used as the shape for both jobs and markets.
     */
    private val shape = arrayListOf(LatLng(13.70, 100.50), LatLng(13.80, 100.50), LatLng(13.80, 100.60))
    /**
     * Set in setUp from signIn before each test.
     */
    private lateinit var uid: String

    @Before
    fun setUp() {
        Community.reset()
        uid = Community.signIn("somchai@example.com", "Somchai")
    }

    /**
     * A bare Activity, so the next started activity comes only from the SingleDataMenu call.
     */
    private fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    // "hire for this shape" opens GL Jobs near the shape's centre; the form goes to the browser with my id; the page's "done" closes it.
    @Test
    fun jobsNearAShape() {
        val from = host()
        SingleDataMenu.glandJobs(from, "area", shape)
        // GLandJobs is built with the exact intent that glandJobs started.
        val jobs = Robolectric.buildActivity(GLandJobs::class.java, shadowOf(from).nextStartedActivity).setup().get()
        TestSupport.settle()
        val web = shadowOf(jobs.binding.webView)
        // Only the start of latLng is pinned, so the centre's exact formatting does not matter;
        // the assertion message shows the loaded address on failure.
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith("https://app-portal.example/community/jobs?jobTypeCode=-&latLng=13.7"))
        jobs.binding.toInputJobBtn.performClick()
        // The job form opens in the browser with the signed-in uid as userId.
        assertEquals("https://app-portal.example/community/jobs/inputFormJob?userId=$uid", shadowOf(jobs).nextStartedActivity.dataString)
        (web.getJavascriptInterface("Android") as GLandJobs.WebAppInterface).onSuccess("ส่งแล้ว")
        // The page's success call through the Android JavaScript interface finishes the screen.
        assertTrue(jobs.isFinishing)
    }

    // The Jobs tab shows the job board; its form opens in the browser with my id.
    @Test
    fun jobsTab() {
        val home = TestSupport.start(MainCommunity::class.java)
        Community.started(home)
        home.binding.menuJobsRL.performClick()
        TestSupport.settle()
        // The tab loads the job board from a different base address than the one the GLandJobs
        // screen loads.
        assertEquals("https://community-site.example/community/jobs?jobTypeCode=-", shadowOf(home.jobs.binding.webView).lastLoadedUrl)
        home.jobs.binding.toInputJobBtn.performClick()
        assertEquals("https://community-site.example/community/jobs/inputFormJob?userId=$uid", shadowOf(home).nextStartedActivity.dataString)
    }

    // The feed's market chip opens GL Markets; "sell/rent" sends the shape (lng,lat;…) and my id to the market form.
    @Test
    fun marketsBrowseAndPublish() {
        val home = TestSupport.start(MainCommunity::class.java)
        Community.started(home)
        home.feed.binding.marketCh.performClick()
        val open = shadowOf(home).nextStartedActivity
        val markets = Robolectric.buildActivity(GLandMarkets::class.java, open).setup().get()
        assertEquals("https://app-portal.example/community/markets", shadowOf(markets.binding.webView).lastLoadedUrl)

        val from = host()
        // The markets call takes the Firebase current user rather than a uid.
        SingleDataMenu.glandMarkets(from, FirebaseAuth.getInstance().currentUser, shape)
        val form = shadowOf(from).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, form.action)
        // Each point is written as lng,lat and the points are joined by semicolons, so
        // LatLng(13.70, 100.50) becomes 100.5,13.7; lang is th.
        assertEquals("https://fieldsite.example/community/markets/inputFormMarket?lang=th&userId=$uid&latlngs=100.5,13.7;100.5,13.8;100.6,13.8", form.dataString)
    }

    // The News tab shows the news site.
    @Test
    fun newsTab() {
        val home = TestSupport.start(MainCommunity::class.java)
        home.binding.menuNewsRL.performClick()
        TestSupport.settle()
        // The News tab loads the news site in its own WebView.
        assertEquals("https://news-site.example", shadowOf(home.news.binding.myWebView).lastLoadedUrl)
    }
}
