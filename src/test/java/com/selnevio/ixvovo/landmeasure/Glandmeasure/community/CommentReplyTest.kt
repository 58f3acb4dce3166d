package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.view.View
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.POSTS
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.doc
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.docs
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.put
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.row
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class CommentReplyTest {
    /**
     * Set in setUp from the sign-in. It is the id expected in createBy fields and in like document
     * paths.
     */
    private lateinit var uid: String

    @Before
    fun setUp() {
        Community.reset()
        uid = Community.signIn("somchai@example.com", "Somchai")
        // Ten minutes old, so the reply test can tell that interactionDate moved to within the
        // last minute.
        val t = Timestamp(Date(System.currentTimeMillis() - 600_000))
        put("$POSTS/p1", "keyRef" to "p1", "status" to "pub", "postTopic" to "นาข้าว", "createDate" to t, "interactionDate" to t,
            "postLikeCount" to 0L, "createBy" to "owner1", "profileName" to "Owner", "profileImageUrl" to "https://img.example/o.png")
        put("$POSTS/p1/comment/c1", "keyRef" to "c1", "commentText" to "ดีครับ", "createDate" to t, "commentLikeCount" to 0L,
            "commentReplyCount" to 0L, "createBy" to "u2", "profileName" to "Second", "profileImageUrl" to "https://img.example/2.png")
    }

    /**
     * The notification types stored for one user, in the order the query returns them.
     */
    private fun notes(to: String) = docs("community/version200/user/$to/notification").map { it.getString("type") }

    // A comment is stored under the post, the post owner is notified, and the comment joins the list; a like on a comment is stored.
    @Test
    fun commentIsStoredListedAndLiked() {
        val screen = TestSupport.start(ViewComment::class.java) { putExtra("keyRefPost", "p1") }
        screen.binding.textEdt.text.append("ขอบคุณครับ")
        screen.binding.addPostRL.performClick()
        TestSupport.settle()
        // single fails unless exactly one document other than the seeded c1 exists, so a missing
        // or duplicated write fails here.
        val mine = docs("$POSTS/p1/comment").single { it.id != "c1" }
        assertEquals("ขอบคุณครับ", mine.getString("commentText"))
        assertEquals(uid, mine.getString("createBy"))
        assertEquals(listOf("comment"), notes("owner1"))
        // The seeded c1 plus the new comment.
        assertEquals(2, screen.binding.commentRCV.adapter!!.itemCount)

        // Row 0 is c1, as the like path checked below shows. row lays the list out first so that
        // its view holders exist.
        row(screen.binding.commentRCV, 0).findViewById<View>(R.id.postLikeLL).performClick()
        TestSupport.settle()
        // The like document is keyed by the liker's uid and carries the signed-in account's name.
        assertEquals("Somchai", doc("$POSTS/p1/comment/c1/likeComment/$uid").getString("profileName"))
        assertEquals(listOf("likeComment"), notes("u2"))

        row(screen.binding.commentRCV, 0).findViewById<View>(R.id.postCommentLL).performClick()
        val reply = shadowOf(screen).nextStartedActivity
        assertEquals(ViewReply::class.java.name, reply.component!!.className)
        assertEquals("c1", reply.getStringExtra("keyRefComment"))
    }

    // A reply is stored under the comment, the comment's author is notified, and it shows under the comment.
    @Test
    fun replyIsStoredAndShown() {
        val screen = TestSupport.start(ViewReply::class.java) { putExtra("keyRefPost", "p1"); putExtra("keyRefComment", "c1") }
        // With no replies the list already holds one item, so the count includes the comment as
        // well as its replies.
        assertEquals(1, screen.binding.replyRCV.adapter!!.itemCount)
        screen.binding.textEdt.text.append("เห็นด้วย")
        screen.binding.addPostRL.performClick()
        TestSupport.settle()
        val reply = docs("$POSTS/p1/comment/c1/reply").single()
        assertEquals("เห็นด้วย", reply.getString("replyText"))
        assertEquals(uid, reply.getString("createBy"))
        assertEquals(listOf("reply"), notes("u2"))
        assertEquals(2, screen.binding.replyRCV.adapter!!.itemCount)
        // interactionDate was seeded ten minutes back, so a value newer than one minute ago shows
        // that sending the reply updated the post.
        assertTrue((doc("$POSTS/p1").get("interactionDate") as Timestamp) > Timestamp(Date(System.currentTimeMillis() - 60_000)))
    }

    // A signed-out reader opens a comment's replies; the comment and its reply show, with the like count.
    @Test
    fun signedOutReaderSeesTheComment() {
        put("$POSTS/p1/comment/c1/reply/r1", "keyRef" to "r1", "replyText" to "จริงครับ", "createDate" to Timestamp(Date()),
            "createBy" to "u2", "profileName" to "Second", "profileImageUrl" to "https://img.example/2.png")
        // Reply r1 is written before signing out, so only the reading happens while signed out.
        FirebaseAuth.getInstance().signOut()
        val screen = TestSupport.start(ViewReply::class.java) { putExtra("keyRefPost", "p1"); putExtra("keyRefComment", "c1") }
        assertEquals(2, screen.binding.replyRCV.adapter!!.itemCount)
        // The seeded commentLikeCount of 0 is what shows as the like count.
        assertEquals("0", screen.binding.addLikeCommentTV.text.toString())
    }
}
