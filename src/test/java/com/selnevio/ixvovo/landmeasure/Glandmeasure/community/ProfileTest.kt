package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.firebase.Timestamp
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.POSTS
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.doc
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.put
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.row
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private lateinit var uid: String

    @Before
    fun setUp() {
        Community.reset()
        uid = Community.signIn("somchai@example.com", "Somchai")
    }

    private fun user(id: String, name: String, description: String) = put("community/version200/user/$id",
        "uid" to id, "name" to name, "email" to "$id@example.com", "imageUrl" to "https://img.example/$id.png",
        "description" to description, "websites" to listOf("https://farm.example"))

    private fun post(key: String, by: String) {
        val t = Timestamp(Date())
        put("$POSTS/$key", "keyRef" to key, "status" to "pub", "postTopic" to "โพสต์ $key", "createDate" to t, "interactionDate" to t,
            "postLikeCount" to 0L, "postImage" to emptyList<Any>(), "createBy" to by, "profileName" to by, "profileImageUrl" to "https://img.example/x.png")
    }

    /** Taps the link over [word] in a SmartTextViewHelper, as LinkMovementMethod does. */
    private fun tapLink(view: TextView, word: String) {
        val text = view.text as Spanned
        val at = text.indexOf(word)
        text.getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(view)
    }

    // The Profile tab shows my profile and only my posts; a hashtag in the description opens the hashtag search (SmartTextViewHelper → callback).
    @Test
    fun profileTabShowsMyProfileAndPosts() {
        user(uid, "Somchai", "ชาวนา #farmer")
        post("theirs", "u2")
        val home = TestSupport.start(MainCommunity::class.java)
        home.binding.menuProfileRL.performClick()
        TestSupport.settle()
        post("mine", uid)  // my first post, then the tab is tapped again to reload it
        home.binding.menuProfileRL.performClick()
        TestSupport.settle()
        val tab = home.profile.binding
        assertEquals("Somchai", tab.profileNameTV.text.toString())
        assertEquals("$uid@example.com", tab.emailTV.text.toString())
        assertEquals(1, tab.postRCV.adapter!!.itemCount)
        assertEquals("โพสต์ mine", row(tab.postRCV, 0).findViewById<TextView>(R.id.topicTV).text.toString())
        // a swipe up at the list's end asks for the next page, which is empty: no "No find data" above the posts
        listOf(MotionEvent.ACTION_DOWN to 800f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f)
            .forEach { (action, y) -> tab.postRCV.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 500f, y, 0)) }
        TestSupport.settle()
        assertEquals(View.GONE, tab.noFindImageLL.visibility)

        tapLink(tab.descriptionTV, "#farmer")
        val search = Community.started(home).last()
        assertEquals(ViewSearchHashtag::class.java.name, search.component!!.className)
        assertEquals("#farmer", search.getStringExtra("hashtag"))
    }

    // Another user's profile shows their name and description, without the edit button.
    @Test
    fun otherUsersProfile() {
        user("u2", "Second", "ช่างรังวัด")
        post("theirs", "u2")
        val screen = TestSupport.start(ViewProfile::class.java) { putExtra("userId", "u2") }
        assertEquals("Second", screen.binding.profileNameTV.text.toString())
        assertEquals("ช่างรังวัด", screen.binding.descriptionTV.text.toString())
        assertEquals(View.GONE, screen.binding.profileRL.visibility)
        screen.binding.scrollNSV.scrollTo(0, 100000)  // to the end: the next page is empty
        TestSupport.settle()
        assertEquals(View.GONE, screen.binding.noFindImageLL.visibility)
    }

    // Edits are written to my user document; only valid website addresses are kept.
    @Test
    fun editProfileUpdatesTheUserDocument() {
        val screen = TestSupport.start(ProfileEdit::class.java)
        assertEquals("Somchai", screen.binding.nameEdt.text.toString())
        screen.binding.nameEdt.setText("สมชาย")
        screen.binding.descriptionEdt.setText("รับรังวัดที่ดิน")
        screen.binding.addWebsiteRL.performClick()
        row(screen.binding.websiteRCV, 0).findViewById<EditText>(R.id.websiteEdt).setText("https://land.example")
        screen.binding.addWebsiteRL.performClick()
        row(screen.binding.websiteRCV, 1).findViewById<EditText>(R.id.websiteEdt).setText("not a url")
        screen.binding.saveRL.performClick()
        TestSupport.settle()

        val me = doc("community/version200/user/$uid")
        assertEquals("สมชาย", me.getString("name"))
        assertEquals("รับรังวัดที่ดิน", me.getString("description"))
        assertEquals(listOf("https://land.example"), me.get("websites"))
        assertTrue(screen.isFinishing)
    }

    // The profile of a user without a user document leaves the screen open, its card hidden.
    @Test
    fun profileWithoutUserDocument() {
        val screen = TestSupport.start(ViewProfile::class.java) { putExtra("userId", "gone") }
        assertEquals(View.GONE, screen.binding.layoutProfileCV.visibility)
        assertEquals(false, screen.binding.swipeContainer.isRefreshing)
    }

    // Cancelling the camera keeps the edit screen and its picture as they were.
    @Test
    fun cancelledCameraKeepsTheEditScreen() {
        TestSupport.grantAll()
        val screen = TestSupport.start(ProfileEdit::class.java)
        // the camera's answer alone: opening the camera here would leave FileProvider's static roots on this test's folder
        shadowOf(screen).callOnActivityResult(screen.RC_UPLOAD_CAMERA, Activity.RESULT_CANCELED, null)
        assertNull(screen.dataImage)
        assertTrue(!screen.isFinishing)
    }
}
