package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.firebase.Timestamp
import com.google.firebase.firestore.GeoPoint

/**
 * Nested PostComment gives every field a default, so Kotlin adds a no-argument constructor. With
 * its var setters, Firestore's toObject can build it, and any field missing from a document stays
 * null.
 */
class InputPostCommunity: BaseMap(), OnMapReadyCallback {

    // Holds the fields of one community comment.
    data class PostComment (
        var keyRef: String? = null,
        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,
        var profileName: String? = null,
        var profileImageUrl: String? = null,
        var createBy: String? = null,
        var commentText: String? = null,
        var commentImage: PostImage? = null,
        var commentCoordinates: ArrayList<GeoPoint>? = null,
        var commentCoordinatesCenter: GeoPoint? = null,
        var geohash: String? = null,
        var commentCoordinatesType: String? = null,
        var commentReplyCount: Long? = null,
        var commentLikeCount: Long? = null,
        var language: String? = null
    ) {

    }
}
