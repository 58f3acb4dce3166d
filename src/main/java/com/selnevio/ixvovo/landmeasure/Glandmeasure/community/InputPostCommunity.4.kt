package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.firebase.Timestamp
import com.google.firebase.firestore.GeoPoint
import java.util.ArrayList

/**
 * Every property of the nested Post has a default, so Kotlin also generates a no-argument
 * constructor, which Firestore's object mapping needs to build a Post from a document.
 */
class InputPostCommunity() : BaseMap(), OnMapReadyCallback {

    private var status: String = ""
    private var postType: String = ""

    /**
     * Starts as an empty mutable list, so points can be appended without a null check.
     */
    private var postCoordinates = arrayListOf<GeoPoint>()
    /**
     * Stays null until a center point is assigned.
     */
    private var postCoordinatesCenter:GeoPoint? = null

    // Community post document; counters start at zero, all other fields unset.
    data class Post(
        var keyRef:String? = null,
        var createDate:Timestamp? = null,
        var updateDate:Timestamp? = null,
        var profileName:String? = null,
        var profileImageUrl:String? = null,
        var createBy:String? = null,
        var locationPlace:String? = null,
        var postTopic:String? = null,
        var postText:String? = null,
        var postType: String? = null,
        var postImage: ArrayList<PostImage>? = null,
        var postCoordinates: ArrayList<GeoPoint>? = null,
        var postCoordinatesCenter: GeoPoint? = null,
        var geohash: String? = null,
        var postCoordinatesType:String? = null,
        var interactionDate:Timestamp? = null,
        var postCommentCount: Long? = 0,
        var postLikeCount: Long? = 0,
        var peopleReached: Long? = 0,
        var engagements: Long? = 0,
        var hashtags: ArrayList<String>? = null,
        var language:String? = null,
        var status:String? = null
    )

}
