/*
 * Drives the post form InputPostCommunity end to end. A signed-in user fills the topic and text
 * fields or arrives with a forwarded shape, and addPostRL sends. The tests then read the stored
 * post and hashtag documents through docs() and doc(). The shape can also come from
 * SelectMeasureData, whose result is passed back into the form by hand, and it can be removed
 * before sending. The last test checks the picker's own search and type filter against
 * measurements inserted into the local database under the projectLast project.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import com.google.firebase.firestore.GeoPoint
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import org.robolectric.Shadows.shadowOf
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.POSTS
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.doc
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.docs
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.row
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InputPostCommunityTest {
    @Before
    fun setUp() = Community.reset()

    // A text post with hashtags → a published post document, hashtag counts, and the post heads the feed.
    @Test
    fun textPostIsStoredAndShownInTheFeed() {
        val uid = Community.signIn("somchai@example.com", "Somchai")
        // A pre-existing count of 4, so the test can see one more use add 1.
        Community.put("community/version200/hashtags/#rice", "hashtag" to "#rice", "count" to 4L)
        // The status new and postType question extras are what the form starts from.
        val form = TestSupport.start(InputPostCommunity::class.java) { putExtra("status", "new"); putExtra("postType", "question") }
        form.binding.topicEdt.text.append("นาข้าว #rice")  // typed: the form watches the field's own Editable
        // The text field's Editable is nullable here, unlike the topic field's.
        form.binding.textEdt.text!!.append("ใครรู้บ้าง #ขายที่ดิน")
        form.binding.addPostRL.performClick()
        TestSupport.settle()

        // single() demands exactly one stored post.
        val post = docs(POSTS).single()
        assertEquals("pub", post.getString("status"))
        assertEquals("question", post.getString("postType"))
        assertEquals(uid, post.getString("createBy"))
        assertEquals("Somchai", post.getString("profileName"))
        // keyRef is expected to equal the document's own generated id.
        assertEquals(post.id, post.getString("keyRef"))
        // Tags are collected from both fields; the expected order puts the text's tag before the
        // topic's.
        assertEquals(listOf("#ขายที่ดิน", "#rice"), post.get("hashtags"))
        // A tag with no document yet starts at 1.
        assertEquals(1L, doc("community/version200/hashtags/#ขายที่ดิน").getLong("count"))
        // An existing tag goes from 4 to 5.
        assertEquals(5L, doc("community/version200/hashtags/#rice").getLong("count"))
        // The form closes itself after a successful send.
        assertTrue(form.isFinishing)

        val feed = TestSupport.start(MainCommunity::class.java).feed
        // The topic is shown as typed, hashtag included.
        assertEquals("นาข้าว #rice", row(feed.binding.postRCV, 0).findViewById<TextView>(R.id.topicTV).text.toString())
    }

    // Rules: an empty form can't be sent; a forwarded shape is stored as coordinates with a centre and a geohash.
    @Test
    fun emptyFormIsBlockedAndAShapeIsAttached() {
        Community.signIn("somchai@example.com", "Somchai")
        var form = TestSupport.start(InputPostCommunity::class.java) { putExtra("status", "new"); putExtra("postType", "share") }
        // With no text and no shape, the send button is not clickable.
        assertFalse(form.binding.addPostRL.isClickable)

        form = TestSupport.start(InputPostCommunity::class.java) {
            putExtra("status", "new"); putExtra("postType", "other")
            // A forwarded shape of lat,lng pairs, each ended by a pipe.
            putExtra("data", "13.70,100.50|13.80,100.50|13.80,100.60|"); putExtra("markType", "area")
        }
        // A shape alone, with both text fields empty, is enough to send.
        assertTrue(form.binding.addPostRL.isClickable)
        form.binding.addPostRL.performClick()
        TestSupport.settle()
        val post = docs(POSTS).single()
        assertEquals("area", post.getString("postCoordinatesType"))
        // Three pipe-ended pairs become three coordinates.
        assertEquals(3, (post.get("postCoordinates") as List<*>).size)
        assertNotNull(post.get("postCoordinatesCenter"))
        // Only the geohash's first three characters are pinned, so the exact centre does not
        // matter.
        assertTrue(post.getString("geohash")!!.startsWith("w4r"))
    }

    // "add land" opens my measurements; the one picked comes back and is posted with the text.
    @Test
    fun attachOneOfMyMeasurements() {
        Community.signIn("somchai@example.com", "Somchai")
        // projectLast "1" matches the projectId given to the inserted measurement, which is what
        // puts it in the picker's list.
        TestSupport.app.getSharedPreferences("setting", 0).edit().putString("projectLast", "1").commit()
        FunctionData(TestSupport.app).apply { open() }.insert(ModelData().apply {
            name = "สวนยาง"; code = "A1"; markType = "length"; projectId = "1"; groupId = "-"
            // Two points make a length line; createDate is epoch milliseconds stored as text.
            dataLatLng = "13.70,100.50|13.75,100.55|"; createDate = "1700000000000"; updateDate = createDate
        })
        val form = TestSupport.start(InputPostCommunity::class.java) { putExtra("status", "new"); putExtra("postType", "share") }
        form.binding.addMeasureRL.performClick()
        // The form asks for a result instead of making a plain start.
        val request = shadowOf(form).nextStartedActivityForResult
        assertEquals(SelectMeasureData::class.java.name, request.intent.component!!.className)

        // Robolectric does not run the requested activity, so the picker is started separately.
        val picker = TestSupport.start(SelectMeasureData::class.java)
        row(picker.binding.dataRCV, 0).findViewById<View>(R.id.itemCV).performClick()
        // Picking a row sets a result and finishes the picker.
        assertTrue(picker.isFinishing)
        // Hands the picker's result code and intent back to the form as the answer to its request.
        shadowOf(form).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        TestSupport.settle()
        form.binding.addPostRL.performClick()
        TestSupport.settle()
        val post = docs(POSTS).single()
        assertEquals("length", post.getString("postCoordinatesType"))
        // The stored string is parsed into GeoPoints in order; 13.70 and 13.75 come back as equal
        // doubles.
        assertEquals(listOf(GeoPoint(13.70, 100.50), GeoPoint(13.75, 100.55)), post.get("postCoordinates"))
    }

    // A forwarded shape that the user removes before posting leaves no centre, geohash or shape type on the post.
    @Test
    fun removedShapeIsNotPosted() {
        Community.signIn("somchai@example.com", "Somchai")
        val form = TestSupport.start(InputPostCommunity::class.java) {
            putExtra("status", "new"); putExtra("postType", "other")
            putExtra("data", "13.70,100.50|13.80,100.50|13.80,100.60|"); putExtra("markType", "area")
        }
        // Removes the forwarded shape.
        form.binding.removeMapRL.performClick()
        // With the shape gone some text is needed, or the send button would stay unclickable as in
        // the empty-form case.
        form.binding.topicEdt.text.append("นาข้าว")
        form.binding.addPostRL.performClick()
        TestSupport.settle()
        val post = docs(POSTS).single()
        // All four shape fields must be absent from the post, not merely empty.
        assertNull(post.get("postCoordinates"))
        assertNull(post.get("postCoordinatesCenter"))
        assertNull(post.get("geohash"))
        assertNull(post.get("postCoordinatesType"))
    }

    // In the measurement picker a search stays in force when the type filter changes.
    @Test
    fun pickerKeepsTheSearchWhenTheTypeChanges() {
        TestSupport.app.getSharedPreferences("setting", 0).edit().putString("projectLast", "1").commit()
        val data = FunctionData(TestSupport.app).apply { open() }
        // Two area measurements in project 1; only the second name contains the search text used
        // below.
        for (n in listOf("สวนยาง", "นาข้าว")) data.insert(ModelData().apply {
            name = n; code = n; markType = "area"; projectId = "1"; groupId = "-"
            dataLatLng = "13.70,100.50|13.75,100.55|13.75,100.50|"; createDate = "1700000000000"; updateDate = createDate
        })
        val picker = TestSupport.start(SelectMeasureData::class.java)
        picker.binding.searchEdt.setText("นา")
        // The search runs on the IME search action, not on each keystroke.
        picker.binding.searchEdt.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Opens the type dialog; the next line picks its first entry.
        picker.binding.markTypeRL.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        TestSupport.settle()
        // After the type change there is still one row, not two, so the search stayed in force.
        assertEquals(1, picker.binding.dataRCV.adapter!!.itemCount)
    }
}
