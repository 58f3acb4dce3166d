/*
 * Orders DialogWMSAddLayers.LayerWMSCapabilities items by Title with compareValues. The casts
 * throw for any other argument type.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import kotlin.Comparator

class LayerTitleComparator <T> : Comparator<Any> {

    override fun compare(o1: Any, o2: Any): Int {

        return compareValues(
            (o1 as DialogWMSAddLayers.LayerWMSCapabilities).Title,
            (o2 as DialogWMSAddLayers.LayerWMSCapabilities).Title
        )

    }

}
