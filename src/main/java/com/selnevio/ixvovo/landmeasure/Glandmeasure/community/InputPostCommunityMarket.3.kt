package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference

class InputPostCommunityMarket : BaseMap() , OnMapReadyCallback {

    /**
     * Same defaults rule as Notification; removing any default breaks Firestore deserialization.
     */
    data class Like(
        var createDate: Timestamp?=null,
        var updateDate: Timestamp?=null,
        var profileName: String?=null,
        var profileImageUrl: String?=null,
        var createBy: String?=null) {
    }

    /**
     * Every property has a default, so Kotlin generates the no-argument constructor that
     * Firestore's object mapping needs; fields absent from a document stay null, and visit stays
     * false.
     */
    data class Notification(
        var keyRef:String? = null,
        var createDate:Timestamp?=null,
        var updateDate:Timestamp?=null,
        var postKeyPath:DocumentReference?=null,
        var commentKeyPath:DocumentReference?=null,
        var replyKeyPath:DocumentReference?=null,
        var profileNameFrom:String?=null,
        var profileImageUrlFrom:String?=null,
        var uidFrom:String?=null,
        var profileNameTo:String?=null,
        var profileImageUrlTo:String?=null,
        var uidTo:String?=null,
        var type:String?=null,
        var visit:Boolean = false,
        var language:String?=null
    )
}
