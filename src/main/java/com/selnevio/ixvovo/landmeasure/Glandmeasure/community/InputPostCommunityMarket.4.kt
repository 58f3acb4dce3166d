package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.firebase.Timestamp
import com.google.firebase.firestore.GeoPoint
import java.util.ArrayList

class InputPostCommunityMarket : BaseMap(), OnMapReadyCallback {
    private var postType: String = "market"
    /**
     * Both stay null until assigned, matching the nullable Post fields of the same names and
     * types.
     */
    private var postCoordinates: ArrayList<GeoPoint>? = null
    private var postCoordinatesCenter: GeoPoint? = null
    private var status: String? = null

    /**
     * Every property has a default, so Kotlin generates a no-argument constructor, which
     * Firestore's toObject needs to map documents onto this class. The counters start at 0 rather
     * than null, so a new post reads as having no comments or likes.
     */
    data class Post (
        var keyRef: String? = null,
        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,
        //VALUE OF USER
        var profileName: String? = null,
        var profileImageUrl: String? = null,
        var createBy: String? = null,
        var locationPlace: String? = null,
        //POST CONTENT
        var postTopic: String? = null,
        var postText: String? = null,
        var postType: String? = null,
        var postImage: ArrayList<PostImage>? = null,
        //POST SORTING
        var postCoordinates: ArrayList<GeoPoint>? = null,
        var postCoordinatesCenter: GeoPoint? = null,
        var geohash: String? = null,
        var postCoordinatesType: String? = null,
        //VALUE OF POST MANAGEMENT
        var postCommentCount: Long? = 0,
        var postLikeCount: Long? = 0,
        var peopleReached: Long? = 0,
        var engagements: Long? = 0,
        //SUPPORTING VALUE & ANALYTICS
        var hashtags: ArrayList<String>? = null,
        var language: String? = null,
        //OPTIONS
        var status: String? = null,
    )
}
