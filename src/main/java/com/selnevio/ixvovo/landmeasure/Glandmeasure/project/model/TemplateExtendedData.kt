/*
 * Groups a list of ExtendedData entries under a named, described template with creator details and
 * timestamps. Every field defaults to null, and serializing it also serializes the nested list.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model

import com.google.firebase.Timestamp

import java.io.Serializable
import java.util.ArrayList

data class TemplateExtendedData(
        var keyRef: String? = null,
        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,
        var createBy: String? = null,
        var createName: String? = null,
        var createImageUrl: String? = null,
        var name: String? = null,
        var description: String? = null,
        var extendedData: ArrayList<ExtendedData>? = null
) : Serializable
