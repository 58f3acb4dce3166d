/*
 * Models one measured feature with Firestore GeoPoints for a point, an area list and a length
 * list, plus a center, text fields, a group id, a mark type and extended data.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model

import com.google.firebase.Timestamp
import com.google.firebase.firestore.GeoPoint

import java.io.Serializable
import java.util.ArrayList

/**
 * Every property defaults to null, so any mix of coordinate fields may be set and an instance can
 * be built with no arguments.
 */
data class DataMeasure(
        var keyRef:String?=null,

        var createDate:Timestamp?=null,
        var updateDate:Timestamp?=null,
        var createBy:String?=null,
        var createName:String?=null,
        var createImageUrl:String?=null,
        var coordinatePoint:GeoPoint?=null,
        var coordinateArea:ArrayList<GeoPoint>?=null,
        var coordinateLength:ArrayList<GeoPoint>?=null,
        var coordinateCenter:GeoPoint?=null,
        var name:String?=null,
        var detail:String?=null,
        var code:String?=null,
        var locationName:String?=null,
        var groupId:String?=null,
        var markType:String?=null,
        var extendedData: ArrayList<ExtendedData>?=null
):Serializable{}
