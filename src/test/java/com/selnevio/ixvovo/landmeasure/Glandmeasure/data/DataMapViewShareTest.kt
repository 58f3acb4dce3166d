/*
 * Robolectric test of the shared-shape viewer: it writes a share document to Firestore, builds a
 * short dynamic link whose deep link carries that document's id, and opens DataMapViewShare with
 * that short link as an ACTION_VIEW intent. It then checks the details sheet, the area text, the
 * stored visit count and the compass.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.data

import android.content.Intent
import android.net.Uri
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.Timestamp
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.GeoPoint
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataMapViewShare
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogShareMeasure
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DataMapViewShareTest {
    // A shared link opens the shape with its details and counts the visit; the compass sets the turned map back to north
    @Test
    fun sharedLinkShowsTheShapeAndCountsTheVisit() {
        TestSupport.grantAll()
        val share = FirebaseFirestore.getInstance().collection("share").document()
        share.set(DialogShareMeasure.ModelShare(createDate = Timestamp(Date()), name = "North field", markType = "area",
            coordinates = arrayListOf(GeoPoint(13.7, 100.5), GeoPoint(13.701, 100.5), GeoPoint(13.701, 100.501))))
        // The document id travels in the deep link's id query parameter, and the viewer has to
        // find the share from it.
        val link = FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(Uri.parse("https://share-site.example/?id=${share.id}"))
            .setDomainUriPrefix("https://short-links.example").buildShortDynamicLink()
        // Lets the Firestore write and the link build finish, since link.result below needs the
        // finished task.
        TestSupport.settle()
        val map = TestSupport.start(DataMapViewShare::class.java) { action = Intent.ACTION_VIEW; data = link.result.shortLink }
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, map.mBottomDetail.state)
        assertEquals("North field", map.binding.contentData.nameTV.text.toString())
        // The triangle covers about 6,006 m²: 3 rai (4,800 m²), 3 ngan (1,200 m²) and 1.56 square
        // wah (6.24 m²).
        assertEquals("3 Rai 3 Ngan 1.56 Square wah", map.binding.contentData.areaSizeDetailTV.text.toString())
        // Opening the link once must raise visitsNumber to 1. The settle call lets the read finish
        // before result is taken.
        assertEquals(1L, share.get().also { TestSupport.settle() }.result.getLong("visitsNumber"))
        TestSupport.compassTurnsNorth(map.mMap, map.binding.compassFAB)
    }
}
