package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.firebase.Timestamp
import com.google.firebase.firestore.GeoPoint

class InputPostCommunityMarket : BaseMap(), OnMapReadyCallback {

    private var postCoordinates: ArrayList<GeoPoint>? = null
    private var postCoordinatesCenter: GeoPoint? = null

    private var status : String? = null

    /**
     * Posts from this screen carry "market" unless the type is reassigned.
     */
    private var postType: String? = "market"

    /**
     * Every property has a default, so Kotlin also generates a no-argument constructor, which
     * Firestore needs to map documents onto this class. Counters start at zero and likePost at an
     * empty list.
     */
    data class PostTemplate (
        var keyRef: String? = null,
        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,

        var profileName: String? = null,
        var profileImageUrl: String? = null,
        var createBy : String? = null,

        var locationPlace : String? = null,

        var postTopic: String? = null,
        var postText: String? = null,

        var postType: String? = null,

        var postImage : ArrayList<PostImage>? = null,
        var postCoordinates : ArrayList<GeoPoint>? = null, //geolocation
        var postCoordinatesCenter : GeoPoint? = null, //geolocation
        var geohash : String? = null,

        var postCoordinatesType : String? = null,

        var postCommentCount : Long? = 0,
        var postLikeCount : Long? = 0,

        var peopleReached : Long? = 0,
        var engagements : Long? = 0,

        var likePost : ArrayList<Like> = ArrayList(),

        var hashtags : ArrayList<String>? = null,
        var language: String? = null,
        var status: String? = null
    )

}
