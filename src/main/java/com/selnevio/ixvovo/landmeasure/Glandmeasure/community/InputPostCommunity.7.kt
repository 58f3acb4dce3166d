package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.firebase.Timestamp
import com.google.firebase.firestore.GeoPoint
import java.io.Serializable
import java.util.ArrayList

// Nested data holders for community posts: hashtags, images and replies.
class InputPostCommunity : BaseMap(), OnMapReadyCallback {
    /**
     * Defaults on every field give the no-argument constructor that Firestore object mapping
     * needs.
     */
    data class PostHashtag(
        var keyRef: String? = null,
        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,
        var count: Long = 0,
        var text: String? = null,
        var hashtag: String? = null
    )

    /**
     * Serializable so an image can travel in an Intent or Bundle; PostReply is not.
     */
    data class PostImage(
        var postImageUrl: String? = null,
        var postImagePath: String? = null
    ) : Serializable

    /**
     * A reply can nest another reply, so replies chain until a null; replyLikeCount stays null
     * when absent instead of reading as zero.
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
        var language: String? = null,
    )
}
