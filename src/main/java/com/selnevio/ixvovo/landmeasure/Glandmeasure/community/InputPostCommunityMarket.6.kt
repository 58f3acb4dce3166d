package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.firebase.Timestamp
import com.google.firebase.firestore.GeoPoint
import java.io.Serializable

class InputPostCommunityMarket : BaseMap(), OnMapReadyCallback {

    /**
     * Every property has a default, so Kotlin generates the no-argument constructor Firestore
     * needs to map documents onto this class. The like and reply lists start empty rather than
     * null.
     */
    data class PostCommentTemplate(
        var keyRef: String? = null,
        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,
        var profileName: String? = null,
        var profileImageUrl: String? = null,
        var createBy: String?  = null ,
        var commentText: String?  = null,
        var commentImage: PostImage?  = null,
        var commentCoordinates: ArrayList<GeoPoint>? = null,
        var commentCoordinatesCenter: GeoPoint? = null,
        var geohash: String? = null,
        var commentCoordinatesType: String? =null,
        var commentReplyCount: Long? = null,
        var commentLikeCount: Long? = null,
        var likeComment: ArrayList<Like> =  ArrayList(),
        var replyShort: ArrayList<PostReplyShort> = ArrayList(),
        var language: String? = null

    ){
    }


    /**
     * Implements Serializable, so any field added here must also be serializable.
     */
    data class PostImage(
        var postImageUrl : String? = null,
        var postImagePath : String? = null
    ):Serializable
}
