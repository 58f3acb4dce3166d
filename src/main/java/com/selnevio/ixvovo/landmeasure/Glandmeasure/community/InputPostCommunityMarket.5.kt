package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.firebase.Timestamp
import com.google.firebase.firestore.GeoPoint

// This file shows part 5 of 9 of the class InputPostCommunityMarket. It holds the nested
// PostComment data holder for community comments.
// Used here, declared in other parts:
//   PostImage (nested class)
class InputPostCommunityMarket : BaseMap(), OnMapReadyCallback {

    /**
     * Every property is a nullable var with a default, so Kotlin emits a no-argument constructor
     * and setters, the shape Firestore object mapping needs. Any field left unset stays null,
     * including the counts.
     */
    data class PostComment(
        var keyRef : String? = null,
        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,
        var profileName  : String? = null,
        var profileImageUrl  : String? = null,
        var createBy  : String? = null,
        var commentText: String? = null,
        var commentImage: PostImage? = null,
        var commentCoordinates: ArrayList<GeoPoint>? = null,
        var commentCoordinatesCenter: GeoPoint? = null,
        var geohash: String? = null,
        var commentCoordinatesType: String? = null,
        var commentReplyCount: Long? = null,
        var commentLikeCount: Long? = null,
        var language: String? = null,
    )

}
