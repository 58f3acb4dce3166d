package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.firebase.Timestamp
import com.google.firebase.firestore.GeoPoint

/**
 * Map calls must wait for onMapReady from OnMapReadyCallback. Every field of the nested
 * PostCommentTemplate has a default, so the JVM gets the no-argument constructor that Firestore's
 * object mapping needs to build it.
 */
class InputPostCommunity : BaseMap(), OnMapReadyCallback {

    // Data held for one comment on a community post.
    data class PostCommentTemplate(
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
        var likeComment: ArrayList<Like> = arrayListOf(),
        var replyShort: ArrayList<PostReplyShort> = arrayListOf(),

        var language: String? = null
    )

}
