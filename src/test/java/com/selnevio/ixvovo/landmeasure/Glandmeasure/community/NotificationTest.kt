/*
 * Robolectric tests cover the Notifications tab of MainCommunity. One test seeds a comment
 * notification for the signed-in user, opens it from the list and then deletes them all; the other
 * drags a list that has no rows. Both reset the Community helper themselves, sign in, start the
 * home screen and click menuNotifyRL before reading home.notification.binding. As a result, the
 * tab's binding is only read after the tab has been shown and settled.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.view.MotionEvent
import android.view.View
import com.google.firebase.Timestamp
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.db
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.doc
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.docs
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.put
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.row
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    // The Notifications tab lists my notifications; opening one marks it visited (the badge clears) and opens its comment; "delete all" empties it.
    @Test
    fun openAndClearNotifications() {
        Community.reset()
        val uid = Community.signIn("somchai@example.com", "Somchai")
        val mine = "community/version200/user/$uid/notification"
        // The notification holds document references to the post and the comment. The ViewComment
        // screen opened from it must receive the comment reference's path as a plain string extra.
        put("$mine/n1", "keyRef" to "n1", "type" to "comment", "visit" to false, "createDate" to Timestamp(Date()),
            "postKeyPath" to db.document("community/version200/post/p1"), "commentKeyPath" to db.document("community/version200/post/p1/comment/c1"),
            "profileNameFrom" to "Second", "uidFrom" to "u2")
        val home = TestSupport.start(MainCommunity::class.java)
        // One unvisited notification exists, so the badge reads "1" before the tab is opened.
        assertEquals("1", home.binding.notificationCountTV.text.toString())
        home.binding.menuNotifyRL.performClick()
        TestSupport.settle()
        val tab = home.notification.binding
        // Clicking the first row's itemCV must do two things, which the next asserts check: write
        // visit true to n1 and hide the home screen's badge.
        row(tab.notifyRCV, 0).findViewById<View>(R.id.itemCV).performClick()
        TestSupport.settle()
        assertEquals(true, doc("$mine/n1").getBoolean("visit"))
        assertEquals(View.GONE, home.binding.layoutNotificationCountRL.visibility)
        val open = Community.started(home).last()
        assertEquals(ViewComment::class.java.name, open.component!!.className)
        assertEquals("community/version200/post/p1/comment/c1", open.getStringExtra("documentPathComment"))

        tab.deleteRL.performClick()
        Community.confirm()
        assertTrue(docs(mine).isEmpty())
    }

    // With no notifications, dragging the empty list asks for no next page.
    @Test
    fun draggingAnEmptyList() {
        Community.reset()
        Community.signIn("somchai@example.com", "Somchai")
        val home = TestSupport.start(MainCommunity::class.java)
        home.binding.menuNotifyRL.performClick()
        TestSupport.settle()
        val tab = home.notification.binding
        // The touch goes DOWN at y 800, MOVE to 200 and UP at 200, all at x 500. That is a 600
        // pixel upward drag, the gesture that would ask for another page; on an empty list, the
        // progress bar stays hidden and the empty-state image stays shown.
        listOf(MotionEvent.ACTION_DOWN to 800f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f)
            .forEach { (action, y) -> tab.notifyRCV.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 500f, y, 0)) }
        TestSupport.settle()
        assertEquals(View.GONE, tab.progressBar.visibility)
        assertEquals(View.VISIBLE, tab.noFindImageLL.visibility)
    }
}
