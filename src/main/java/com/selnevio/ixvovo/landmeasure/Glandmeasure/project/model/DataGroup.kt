/*
 * Models a named, colored group with its Firebase timestamps and the details of its creator.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model

import com.google.firebase.Timestamp

import java.io.Serializable

/**
 * Every property defaults to null, so an empty instance can be built without arguments.
 */
data class DataGroup (
        var keyRef:String?=null,

        var createDate:Timestamp?=null,
        var updateDate:Timestamp?=null,
        var groupName:String?=null,
        var groupColor:String?=null,

        var createBy:String?=null,
        var createName:String?=null,
        var createImageUrl:String?=null

): Serializable{}
