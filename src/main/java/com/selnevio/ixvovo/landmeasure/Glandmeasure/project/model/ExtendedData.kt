/*
 * Holds one name and string value with nullable creation and update timestamps, serializable as a
 * unit.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model

import com.google.firebase.Timestamp

import java.io.Serializable

data class ExtendedData(
        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,
        var name: String? = null,
        var value: String? = null
) : Serializable
