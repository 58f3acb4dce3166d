package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.firebase.Timestamp
import com.google.firebase.firestore.GeoPoint

class InputPostCommunityMarket : BaseMap(), OnMapReadyCallback {

    /**
     * Every property defaults to null, so Kotlin also generates the no-argument constructor that
     * Firestore's object mapping needs. The nested reply field lets a reply hold another reply;
     * null ends that chain.
     */
    data class PostReply(
        var keyRef: String? = null,
        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,
        var profileName: String? = null,
        var profileImageUrl: String? = null,
        var createBy: String? = null,
        var replyText: String? = null,
        var replyImage: PostImage? = null,
        var replyCoordinates: ArrayList<GeoPoint>? = null,
        var replyCoordinatesCenter: GeoPoint? = null,
        var geohash: String? = null,
        var replyCoordinatesType: String? = null,
        var reply: PostReply? = null,
        var replyLikeCount: Long? = null,
        var language: String? = null
    )

    /**
     * Also all-null defaults, so it gets a no-argument constructor too. It carries no image or
     * coordinates.
     */
    data class PostReplyShort(
        var keyRef: String? = null,
        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,
        var profileName: String? = null,
        var profileImageUrl: String? = null,
        var createBy: String? = null,
        var replyTextShort: String? = null,
        var replyType: String? = null,
        var language: String? = null
    )

}
