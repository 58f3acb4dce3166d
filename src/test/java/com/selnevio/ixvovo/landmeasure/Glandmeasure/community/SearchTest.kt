/*
 * Robolectric tests cover the community search screens: search history, results by text, by
 * hashtag and by profile. The shared setup signs in and stores two published posts by u2 with
 * different text and hashtags, plus a user document for u2, so each query matches exactly one post
 * or profile. The history screen is driven through its EditText and the IME search action. The
 * result screens are started directly with the extras the history screen would pass, and their
 * rows are compared as lists of plain text.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.Timestamp
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.POSTS
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.put
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.row
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @Before
    fun setUp() {
        Community.reset()
        Community.signIn("somchai@example.com", "Somchai")
        // Post a reads ขายที่ดินด่วน with hashtag #ขายที่ดิน, and post b reads ถามเรื่องโฉนด with
        // #rice. So only a contains the search text ขาย, and only b carries #rice.
        for ((key, text, tags) in listOf(Triple("a", "ขายที่ดินด่วน", listOf("#ขายที่ดิน")), Triple("b", "ถามเรื่องโฉนด", listOf("#rice")))) {
            val t = Timestamp(Date())
            put("$POSTS/$key", "keyRef" to key, "status" to "pub", "postTopic" to "", "postText" to text, "hashtags" to tags,
                "createDate" to t, "interactionDate" to t, "postLikeCount" to 0L, "postImage" to emptyList<Any>(),
                "createBy" to "u2", "profileName" to "Second", "profileImageUrl" to "https://img.example/2.png")
        }
        // The profile search below expects this document as its only row, matched by its e-mail.
        put("community/version200/user/u2", "uid" to "u2", "name" to "Second", "email" to "second@example.com")
    }

    /**
     * Reads the text of the view with the given id from every adapter row, in adapter order, so
     * assertions can compare whole lists at once.
     */
    private fun texts(list: RecyclerView, id: Int) =
        (0 until list.adapter!!.itemCount).map { row(list, it).findViewById<TextView>(id).text.toString() }

    // A search is remembered and opens the results: posts by text, posts by hashtag, profiles by e-mail.
    @Test
    fun searchPostsHashtagsAndProfiles() {
        val history = TestSupport.start(ViewSearchHistory::class.java)
        history.binding.searchEdt.setText("ขาย")
        // Sending IME_ACTION_SEARCH to the EditText simulates the keyboard's search key. It must
        // both start ViewSearchResult and record ขาย as the one entry in the search history.
        history.binding.searchEdt.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = shadowOf(history).nextStartedActivity
        assertEquals(ViewSearchResult::class.java.name, results.component!!.className)
        assertEquals(listOf("ขาย"), history.getCommunitySearchHistory().map { it.valueName })

        // putExtras(results) copies the extras the history screen sent, so the result screen runs
        // the same query.
        val byText = TestSupport.start(ViewSearchResult::class.java) { putExtras(results) }
        assertEquals(listOf("ขายที่ดินด่วน"), texts(byText.binding.postRCV, R.id.textTV))
        val byTag = TestSupport.start(ViewSearchHashtag::class.java) { putExtra("hashtag", "#rice") }
        assertEquals(listOf("ถามเรื่องโฉนด"), texts(byTag.binding.postRCV, R.id.textTV))
        val byMail = TestSupport.start(ViewSearchProfile::class.java) { putExtra("valueSearch", "second@example.com") }
        // somchai@example.com sorts after the search text but does not start with it
        assertEquals(listOf("second@example.com"), texts(byMail.binding.profileRCV, R.id.emailTV))
    }

    // Rules: an e-mail and hashtags in the text add user and hashtag searches; a cleared history stays cleared.
    @Test
    fun searchKindsAndClearingHistory() {
        var history = TestSupport.start(ViewSearchHistory::class.java)
        history.binding.searchEdt.setText("second@example.com #ขายที่ดิน")
        // When the text holds a hashtag, the suggestions are Post and Hashtag, with no User row
        // even though the text also holds an e-mail. The second row's name is the hashtag itself.
        assertEquals(listOf("Post", "Hashtag"), texts(history.binding.searchingRCV, R.id.searchTypeTV))
        assertEquals("#ขายที่ดิน", texts(history.binding.searchingRCV, R.id.nameTV)[1])
        history.binding.searchEdt.setText("second@example.com")
        // With the e-mail alone, the second suggestion becomes User, and clicking that row opens
        // ViewSearchProfile.
        assertEquals(listOf("Post", "User"), texts(history.binding.searchingRCV, R.id.searchTypeTV))
        row(history.binding.searchingRCV, 1).findViewById<View>(R.id.itemCV).performClick()
        assertEquals(ViewSearchProfile::class.java.name, shadowOf(history).nextStartedActivity.component!!.className)

        history.binding.clearHistoryRL.performClick()
        Community.confirm()
        // A new instance is started, so an empty list shows the history was cleared in storage and
        // not only in the old screen's adapter.
        history = TestSupport.start(ViewSearchHistory::class.java)
        assertEquals(0, history.binding.searchHistoryRCV.adapter!!.itemCount)
    }
}
