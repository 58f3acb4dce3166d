/*
 * Robolectric tests drive MainCommunity, the community home screen, through its bottom menu after
 * seeding documents with Community.put. Each test launches the activity, clicks menu views or
 * chooses an entry of the sheet they open, and then checks view visibility and text, stored
 * documents, or the intents the activity started. The tests cover the unread badge and the reload
 * of the Notify tab, the "+" sheet for signed-in and signed-out users, and a shape passed in
 * through extras that opens a new post at once. They also check that the tab fragments survive
 * recreation without being added twice.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.view.View
import android.widget.TextView
import com.google.firebase.Timestamp
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ViewAuthen
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.doc
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowDialog
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainCommunityTest {
    /**
     * Clears the Community helper before each test; forwardedShapeAndSignedOutUser relies on this,
     * since it never calls signIn and expects "+" to lead to ViewAuthen.
     */
    @Before
    fun setUp() = Community.reset()

    // Home of a signed-in user: the profile document is made, the badge counts unread notifications, "+" → question form.
    @Test
    fun homeCountsUnreadAndOpensTheQuestionForm() {
        val uid = Community.signIn("somchai@example.com", "Somchai")
        // Three notifications have visit false and one has visit true, so a badge that counts only
        // the unvisited ones reads "3" rather than "4".
        for (i in 1..3) put("community/version200/user/$uid/notification/n$i", "visit" to false)
        put("community/version200/user/$uid/notification/seen", "visit" to true)
        val home = TestSupport.start(MainCommunity::class.java)
        assertEquals("Somchai", doc("community/version200/user/$uid").getString("name"))
        assertEquals(View.VISIBLE, home.binding.layoutNotificationCountRL.visibility)
        assertEquals("3", home.binding.notificationCountTV.text.toString())
        // tapping the picked Notify tab again reloads its list
        put("community/version200/user/$uid/notification/n4", "createDate" to Timestamp.now())
        // The first click selects the Notify tab and the second clicks the tab that is already
        // picked, which is what the reload depends on. Of the five notification documents only n4
        // has a createDate, and the list ends with one row.
        repeat(2) { home.binding.menuNotifyRL.performClick() }
        TestSupport.settle()
        assertEquals(1, home.notification.binding.notifyRCV.adapter!!.itemCount)

        home.binding.menuAddRL.performClick()
        Community.chooseInSheet(0)
        // nextStartedActivity consumes the intent it returns, so the later assertNull only sees
        // intents started after the form was opened.
        val form = shadowOf(home).nextStartedActivity
        assertEquals(InputPostCommunity::class.java.name, form.component!!.className)
        assertEquals("new", form.getStringExtra("status"))
        assertEquals("question", form.getStringExtra("postType"))

        // The GL Market product form is not opened; a "coming soon" dialog shows instead.
        home.binding.menuAddRL.performClick()
        Community.chooseInSheet(4)
        assertNull(shadowOf(home).nextStartedActivity)
        assertEquals(home.getString(R.string.developing_community),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.titleTV).text.toString())
    }

    // Rules: a forwarded shape opens an "other" post at once; without sign-in "+" leads to ViewAuthen.
    @Test
    fun forwardedShapeAndSignedOutUser() {
        var home = TestSupport.start(MainCommunity::class.java) { putExtra("data", "13.7,100.5|13.8,100.6|"); putExtra("markType", "length") }
        // Community.started lists the intents started so far; single() also fails if the forwarded
        // shape opened the form twice.
        val form = Community.started(home).single { it.component?.className == InputPostCommunity::class.java.name }
        assertEquals("other", form.getStringExtra("postType"))
        assertEquals("13.7,100.5|13.8,100.6|", form.getStringExtra("data"))
        assertEquals("length", form.getStringExtra("markType"))

        home.binding.menuAddRL.performClick()
        Community.chooseInSheet(1)
        // No one is signed in here, so sheet entry 1 starts ViewAuthen instead of a form.
        assertEquals(ViewAuthen::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    // After a rotation the container holds the six tabs once, only the home tab shown.
    @Test
    fun rotationKeepsSixTabs() {
        val controller = Robolectric.buildActivity(MainCommunity::class.java).setup()
        controller.get().binding.menuNewsRL.performClick()
        TestSupport.settle()
        // recreate() destroys and rebuilds the activity, and its FragmentManager restores the
        // saved tab fragments. Finding exactly six in Content_frame afterwards shows the rebuilt
        // activity did not add a second set on top of the restored one.
        controller.recreate()
        TestSupport.settle()
        val tabs = controller.get().supportFragmentManager.fragments.filter { it.id == R.id.Content_frame }
        assertEquals(6, tabs.size)
        assertEquals(1, tabs.count { !it.isHidden })
    }
}
