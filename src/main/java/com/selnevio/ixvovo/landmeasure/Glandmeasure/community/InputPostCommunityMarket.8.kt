package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.firebase.Timestamp
import com.google.firebase.firestore.GeoPoint

/**
 * PostReplyTemplate gives every field a default, so Kotlin generates the no-argument constructor
 * that Firestore object mapping needs. likeReply starts as an empty list rather than null, and a
 * reply can nest another through reply.
 */
class InputPostCommunityMarket: BaseMap(), OnMapReadyCallback {

    // Holds the fields of a reply to a community post.
    data class PostReplyTemplate(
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

        var reply: PostReplyTemplate? = null,
        var replyLikeCount: Long? = null,
        var likeReply: ArrayList<Like> = ArrayList(),
        var language: String? = null
    )
}
