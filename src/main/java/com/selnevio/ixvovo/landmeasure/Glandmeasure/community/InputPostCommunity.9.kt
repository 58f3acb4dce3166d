package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.firebase.Timestamp
import com.google.firebase.firestore.GeoPoint

/**
 * Being an OnMapReadyCallback, this screen gets the map through onMapReady, which the maps library
 * calls once the map can be used.
 */
class InputPostCommunity : BaseMap(), OnMapReadyCallback {
    /**
     * These fields have no default value, so each must be assigned before its first read, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var postType: String
    private lateinit var status: String
    /**
     * This field is non-null once set, while the matching PostTemplate field is nullable. A null
     * from there must be handled before assigning it here.
     */
    private lateinit var postCoordinatesCenter: GeoPoint
    private lateinit var postCoordinates: ArrayList<GeoPoint>


    // Data holder for one community post
    data class PostTemplate(
        //==============Profile DATA==============
        // ID of the post
        var keyRef: String? = null,

        // Created date and time
        var createDate: Timestamp? = null,

        // Updated date and time
        var updateDate: Timestamp? = null,

        // Profile Name
        var profileName: String? = null,

        // Profile Image URL
        var profileImageUrl: String? = null,

        // User ID
        var createBy: String? = null,

        // Place Location that user select
        var locationPlace: String? = null,

        //==============Post DATA==============

        // Post topic or Title
        var postTopic: String? = null,

        // Post Message or Description
        var postText: String? = null,

        // Post Type
        var postType: String? = null,

        // List of post images
        var postImage: ArrayList<PostImage>? = null,

        // List of coordinates
        var postCoordinates: ArrayList<GeoPoint>? = null,

        // Center point of the coordinates
        var postCoordinatesCenter: GeoPoint? = null,

        // Geohash
        var geohash: String? = null,

        // Coordinates type
        var postCoordinatesType: String? = null,

        //==============Summary DATA==============

        // Interaction date
        var interactionDate: Timestamp? = null,

        // Comment count
        var postCommentCount: Long? = 0,

        // Like count
        var postLikeCount: Long? = 0,

        // People reached
        var peopleReached: Long? = 0,

        // Engagements
        var engagements: Long? = 0,

        //Like
        var likePost: ArrayList<Like> = arrayListOf(),

        // Hashtags
        var hashtags: ArrayList<String>? = null,

        var language: String? = null,

        var status: String? = null
    )

}
