package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.firebase.Timestamp
import com.google.firebase.firestore.GeoPoint

/**
 * Templates are nested without `inner`, so they can be created without an InputPostCommunity
 * instance.
 */
class InputPostCommunity : BaseMap(), OnMapReadyCallback {

    /**
     * class for user post
     */

    class PostTemplate {

        /* Post Profile */
        private var keyRef: String? = null

        /**
         * Every PostTemplate field is private with no accessor, so only code inside PostTemplate
         * can read or set it; each starts as null.
         */
        private var createDate: Timestamp? = null

        private var updateDate: Timestamp? = null

        private var profileName: String? = null

        private var profileImageUrl: String? = null

        private var createBy: String? = null

        /* Post Information */
        private var locationPlace: String? = null

        private var postTopic: String? = null

        private var postText: String? = null

        private var postType: String? = null

        /**
         * Defaults to null rather than an empty list, unlike likeReply in PostReplyTemplate, so
         * code using it must treat "no list" and "empty list" separately.
         */
        private var postImage: ArrayList<PostImage>? = null

        /* additional empty constructor */
        constructor()
    }


    /**
     * data class for user reply
     */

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

            var likeReply: ArrayList<Like> = ArrayList<Like>(),

            var language: String? = null
    )

    /**
     * data class for user reply short post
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
