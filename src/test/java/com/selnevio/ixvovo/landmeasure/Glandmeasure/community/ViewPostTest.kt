/*
 * Robolectric tests cover a single community post and the screens reached from it: ViewPost, the
 * likes list ViewLike and the report form InputPostReport. Each test resets the Community helper
 * and signs in. Posts are written straight into the POSTS collection, while counters and report
 * reasons are seeded in the Realtime Database under version200 paths. Assertions then read back
 * Firestore documents through doc and docs, along with the screen's views and the intents it
 * started.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.view.View
import android.widget.TextView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.google.firebase.Timestamp
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.GeoPoint
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.POSTS
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.doc
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.docs
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ViewPostTest {
    private lateinit var uid: String

    @Before
    fun setUp() {
        Community.reset()
        uid = Community.signIn("somchai@example.com", "Somchai")
    }

    /**
     * Writes a news post with zero like and comment counts and no images. The status defaults to
     * "pub"; the unpublished case depends on a post whose status was changed away from it.
     */
    private fun post(key: String, by: String, status: String = "pub") {
        val t = Timestamp(Date())
        put("$POSTS/$key", "keyRef" to key, "status" to status, "postType" to "news", "postTopic" to "ข่าวที่ดิน", "postText" to "ราคาประเมินใหม่",
            "createDate" to t, "interactionDate" to t, "postLikeCount" to 0L, "postCommentCount" to 0L, "postImage" to emptyList<Any>(),
            "createBy" to by, "profileName" to "Owner", "profileImageUrl" to "https://img.example/o.png")
    }

    // Opening a post counts an engagement and a reach in the Realtime Database and shows them; a like is stored and notifies the owner;
    // a finger on the post's map opens it.
    @Test
    fun viewPostCountsEngagementAndLikes() {
        post("p1", "owner1")
        // Three corners make an area shape. The map intent later must list them in this same
        // order, as lat,lng pairs each followed by a bar.
        Community.db.document("$POSTS/p1").update("postCoordinatesType", "area", "postCoordinates", listOf(GeoPoint(13.5, 100.5), GeoPoint(14.0, 100.5), GeoPoint(14.0, 101.0)))
        // Seeds the counters at 4 and 9. Opening the post is expected to add one to each, so the
        // screen shows 5 and 10.
        FirebaseDatabase.getInstance().getReference("version200/postInfo/p1").setValue(mapOf("engagements" to 4L, "peopleReached" to 9L))
        val screen = TestSupport.start(ViewPost::class.java) { putExtra("keyRefPost", "p1") }
        assertEquals(View.VISIBLE, screen.binding.layoutPostLL.visibility)
        assertEquals("5", screen.binding.engagementsTV.text.toString())
        assertEquals("10", screen.binding.peopleReachedTV.text.toString())

        // A like must write likePost/<uid> with the liker's profile name and raise the count from
        // 0 to 1. It must also leave exactly one notification, of type likePost, for owner1.
        screen.binding.postLikeLL.performClick()
        TestSupport.settle()
        assertEquals("Somchai", doc("$POSTS/p1/likePost/$uid").getString("profileName"))
        assertEquals("1", screen.binding.likeCountTV.text.toString())
        assertEquals(listOf("likePost"), docs("community/version200/user/owner1/notification").map { it.getString("type") })
        // The touch on mapView must start DataMapViewSocial with the post's coordinates in
        // measureData.
        TestSupport.tapAt(screen.binding.mapView)
        val map = shadowOf(screen).nextStartedActivity
        assertEquals(DataMapViewSocial::class.java.name, map.component!!.className)
        assertEquals("13.5,100.5|14.0,100.5|14.0,101.0|", map.getStringExtra("measureData"))
    }

    // Rules: the owner's menu deletes (status "del"); others' menu reports the post; an unpublished post stays hidden.
    @Test
    fun deleteOwnPostReportOthersHideUnpublished() {
        post("mine", uid)
        var screen = TestSupport.start(ViewPost::class.java) { putExtra("keyRefPost", "mine") }
        screen.binding.menuRL.performClick()
        // Entry 0 of the owner's sheet, once confirmed, marks the post "del" rather than removing
        // its document, and the screen finishes.
        Community.chooseInSheet(0)
        Community.confirm()
        assertEquals("del", doc("$POSTS/mine").getString("status"))
        assertTrue(screen.isFinishing)

        post("theirs", "owner1")
        screen = TestSupport.start(ViewPost::class.java) { putExtra("keyRefPost", "theirs") }
        screen.binding.menuRL.performClick()
        // On another user's post, entry 2 of the sheet opens the report form for that post's key.
        Community.chooseInSheet(2)
        val report = shadowOf(screen).nextStartedActivity
        assertEquals(InputPostReport::class.java.name, report.component!!.className)
        assertEquals("theirs", report.getStringExtra("postKeyRef"))

        // mine now has status "del" from the first step, so reopening it covers the unpublished
        // case: the post layout stays gone.
        screen = TestSupport.start(ViewPost::class.java) { putExtra("keyRefPost", "mine") }
        assertEquals(View.GONE, screen.binding.layoutPostLL.visibility)
    }

    // The likes of a post, newest first, each leading to the liker's profile.
    @Test
    fun whoLikedThePost() {
        post("p1", "owner1")
        // u2 liked at 1000 ms and u3 at 2000 ms. Newest first therefore puts Third at row 0, and
        // the header counts both likes as "2 ถูกใจ".
        put("$POSTS/p1/likePost/u2", "createBy" to "u2", "profileName" to "Second", "createDate" to Timestamp(Date(1_000)))
        put("$POSTS/p1/likePost/u3", "createBy" to "u3", "profileName" to "Third", "createDate" to Timestamp(Date(2_000)))
        val screen = TestSupport.start(ViewLike::class.java) {
            // viewType post with empty comment and reply keys selects the likes of the post
            // itself.
            putExtra("viewType", "post"); putExtra("keyRefPost", "p1"); putExtra("keyRefComment", ""); putExtra("keyRefReply", "")
        }
        assertEquals("2 ถูกใจ", screen.binding.likeCountTV.text.toString())
        val first = Community.row(screen.binding.likeRCV, 0)
        assertEquals("Third", first.findViewById<TextView>(R.id.profileNameTV).text.toString())
        first.findViewById<View>(R.id.itemCV).performClick()
        assertEquals("u3", shadowOf(screen).nextStartedActivity.getStringExtra("userId"))
    }

    // Report reasons come from the Realtime Database by priority; "other" (code 0) needs a comment; the report is stored.
    @Test
    fun reportAPost() {
        // Reason b has priority 1 and a has priority 2, so b, the code "0" reason, is expected at
        // row 0 of the list.
        FirebaseDatabase.getInstance().getReference("version200/master/postReport").setValue(mapOf(
            "a" to mapOf("code" to "1", "name" to "สแปม", "priority" to 2L),
            "b" to mapOf("code" to "0", "name" to "อื่นๆ", "priority" to 1L)))
        val screen = TestSupport.start(InputPostReport::class.java) { putExtra("postKeyRef", "p1") }
        val list = screen.binding.postReportRCV
        Community.row(list, 0).findViewById<View>(R.id.itemCV).performClick()
        // After code "0" is chosen, the send button stays unclickable until moreCommentsEdt has
        // text.
        assertEquals(false, screen.binding.addReportRL.isClickable)
        screen.binding.moreCommentsEdt.setText("ข้อมูลเท็จ")
        assertTrue(screen.binding.addReportRL.isClickable)
        screen.binding.addReportRL.performClick()
        TestSupport.settle()
        // single() also checks that exactly one report document was stored. Its reportPath holds
        // the full path of the reported post.
        val report = docs("community/version200/postReports").single()
        assertEquals("0", report.getString("code"))
        assertEquals("ข้อมูลเท็จ", report.getString("moreComments"))
        assertEquals("community/version200/post/p1", report.getString("reportPath"))
        assertTrue(screen.isFinishing)
    }
}
