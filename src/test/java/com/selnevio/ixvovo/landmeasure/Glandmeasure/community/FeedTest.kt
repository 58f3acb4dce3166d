/*
 * Exercises the community feed inside MainCommunity. A post helper writes post documents under
 * POSTS, and the feed fragment lists them. The tests check rows through row() and Firestore
 * documents through doc() and docs(). A like writes a likePost entry and a notification for the
 * post's owner, and taps on a card's map, photo or text links start activities that
 * Community.started() reports. The type chips and the status field decide which posts show, and
 * the signIn before MainCommunity starts supplies the uid that like documents are keyed by.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.Timestamp
import com.google.firebase.firestore.GeoPoint
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.POSTS
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.doc
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.docs
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.put
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.row
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.fragment.Feed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class FeedTest {
    @Before
    fun setUp() = Community.reset()

    /**
     * Writes one post whose createDate and interactionDate are both set minutesAgo before now; for
     * example, 5 minutes gives 300 000 ms earlier. createBy is always owner1, so like
     * notifications land under that user, and the post starts with no images, empty text and no
     * shape.
     */
    private fun post(key: String, type: String, topic: String, minutesAgo: Long, likes: Long = 0, status: String = "pub") {
        val t = Timestamp(Date(System.currentTimeMillis() - minutesAgo * 60_000))
        put("$POSTS/$key", "keyRef" to key, "status" to status, "postType" to type, "postTopic" to topic, "postText" to "", "postImage" to emptyList<Any>(),
            "createDate" to t, "interactionDate" to t, "postLikeCount" to likes, "postCommentCount" to 0L,
            "createBy" to "owner1", "profileName" to "Owner", "profileImageUrl" to "https://img.example/o.png")
    }

    /**
     * Reads the topic text of each adapter position in order, so one list comparison checks both
     * the filtering and the sort order.
     */
    private fun topics(feed: Feed) =
        (0 until feed.binding.postRCV.adapter!!.itemCount).map { row(feed.binding.postRCV, it).findViewById<TextView>(R.id.topicTV).text.toString() }

    // The feed lists published posts; a like writes likePost/{uid}, raises the count and notifies the owner; a finger on a card's map opens it.
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen: at 320 × 470 dp the feed's list gets no height, so no card is there to tap
    fun feedShowsPostsAndLikeCountsUp() {
        // The returned uid names the likePost document and is expected as uidFrom on the
        // notification.
        val uid = Community.signIn("somchai@example.com", "Somchai")
        post("p1", "question", "นาข้าว", minutesAgo = 5, likes = 2)
        // The helper writes no shape, so a three-point area outline is added afterwards for the
        // map tap to forward.
        Community.db.document("$POSTS/p1").update("postCoordinatesType", "area", "postCoordinates", listOf(GeoPoint(13.5, 100.5), GeoPoint(14.0, 100.5), GeoPoint(14.0, 101.0)))
        val feed = TestSupport.start(MainCommunity::class.java).feed
        assertEquals(listOf("นาข้าว"), topics(feed))

        val card = row(feed.binding.postRCV, 0)
        // Likes the post as the signed-in user.
        card.findViewById<View>(R.id.postLikeLL).performClick()
        TestSupport.settle()
        assertEquals("Somchai", doc("$POSTS/p1/likePost/$uid").getString("profileName"))
        // The same card view now shows 3: the stored 2 plus this like.
        assertEquals("3", card.findViewById<TextView>(R.id.likeCountTV).text.toString())
        // single() requires exactly one notification for owner1 after one like.
        val note = docs("community/version200/user/owner1/notification").single()
        assertEquals("likePost", note.getString("type"))
        assertEquals(uid, note.getString("uidFrom"))
        TestSupport.tapAt(row(feed.binding.postRCV, 0).findViewById(R.id.mapView))
        // single() asserts that the map tap started exactly one activity.
        val map = Community.started(feed.requireActivity()).single()
        assertEquals(DataMapViewSocial::class.java.name, map.component!!.className)
        // The GeoPoints come back in stored order as lat,lng pairs, each ended by a pipe; 14.0
        // keeps its decimal.
        assertEquals("13.5,100.5|14.0,100.5|14.0,101.0|", map.getStringExtra("measureData"))
    }

    // Rules: only "pub" posts, newest activity first, the type chips filter, and a second tap on like takes it back.
    @Test
    fun feedFiltersSortsAndUnlikes() {
        val uid = Community.signIn("somchai@example.com", "Somchai")
        post("a", "question", "older question", minutesAgo = 30)
        post("b", "news", "newer news", minutesAgo = 10)
        post("c", "question", "deleted", minutesAgo = 1, status = "del")
        val feed = TestSupport.start(MainCommunity::class.java).feed
        // The deleted post c is the newest but absent; b, 10 minutes old, comes before a, 30
        // minutes old.
        assertEquals(listOf("newer news", "older question"), topics(feed))

        // The question chip leaves only post a, since b is news.
        feed.binding.questionCh.performClick()
        TestSupport.settle()
        assertEquals(listOf("older question"), topics(feed))

        // The like view comes from one lookup and is clicked twice, so the second click is an
        // unlike.
        val like = row(feed.binding.postRCV, 0).findViewById<View>(R.id.postLikeLL)
        like.performClick(); TestSupport.settle()
        assertTrue(doc("$POSTS/a/likePost/$uid").exists())
        like.performClick(); TestSupport.settle()
        // An unlike deletes the likePost document rather than leaving it in place.
        assertTrue(!doc("$POSTS/a/likePost/$uid").exists())
        // The row is looked up again; starting from 0, a like and an unlike bring the count back
        // to 0.
        assertEquals("0", row(feed.binding.postRCV, 0).findViewById<TextView>(R.id.likeCountTV).text.toString())
    }

    // A photo in a feed card opens the photo viewer on that photo; paging updates the counter.
    @Test
    fun photoViewerFromAFeedCard() {
        Community.signIn("somchai@example.com", "Somchai")
        post("p1", "share", "ภาพแปลง", minutesAgo = 1)
        // Three images, each a map with a url and a path.
        val images = (1..3).map { mapOf("postImageUrl" to "file:///img$it.jpg", "postImagePath" to "/img$it") }
        Community.db.document("$POSTS/p1").update("postImage", images)
        val home = TestSupport.start(MainCommunity::class.java)
        Community.started(home)
        val photos = row(home.feed.binding.postRCV, 0).findViewById<RecyclerView>(R.id.postImageRCV)
        // Taps the second photo, at position 1.
        row(photos, 1).findViewById<View>(R.id.itemRL).performClick()
        val open = Community.started(home).single()
        assertEquals(PhotoPreview::class.java.name, open.component!!.className)
        // The index extra is the zero-based position that was tapped.
        assertEquals(1, open.getIntExtra("index", -1))

        // The viewer is started by hand with the extras of the intent the card produced.
        val viewer = TestSupport.start(PhotoPreview::class.java) { putExtras(open) }
        // The counter is one-based: index 1 shows 2 of 3.
        assertEquals("2 / 3", viewer.binding.countTV.text.toString())
        viewer.slideViewPaper!!.currentItem = 2
        assertEquals("3 / 3", viewer.binding.countTV.text.toString())
    }

    // Rules (SmartTextViewHelper in a card): a hashtag link opens the hashtag search; a long text is cut and its "..." opens the post.
    @Test
    fun cardTextLinks() {
        Community.signIn("somchai@example.com", "Somchai")
        post("p1", "share", "", minutesAgo = 1)
        // The 300 repeated characters make the text long enough to be cut.
        Community.db.document("$POSTS/p1").update("postText", "ปลูก #ขายที่ดิน " + "ก".repeat(300))
        val home = TestSupport.start(MainCommunity::class.java)
        Community.started(home)
        val text = row(home.feed.binding.postRCV, 0).findViewById<TextView>(R.id.textTV)
        val spans = text.text as Spanned
        // Finds the one ClickableSpan covering the character at the given offset and clicks it;
        // single() fails if no span or more than one covers it.
        fun tap(at: Int) = spans.getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(text)
        assertTrue(spans.endsWith(" ..."))
        tap(spans.indexOf("#ขายที่ดิน"))
        // The last character belongs to the " ..." tail, whose span opens the post.
        tap(spans.length - 1)
        // Both taps start an activity, and the two intents come back in tap order.
        val (search, post) = Community.started(home)
        // The hashtag extra keeps its leading #.
        assertEquals("#ขายที่ดิน", search.getStringExtra("hashtag"))
        assertEquals(ViewPost::class.java.name, post.component!!.className)
        assertEquals("p1", post.getStringExtra("keyRefPost"))
    }
}
