/*
 * Orders DialogMapType.ModelLayerSelect items by name with compareValues. The casts throw for any
 * other type.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import kotlin.Comparator

class LayerNameComparator<T> : Comparator<Any> {

    override fun compare(o1: Any, o2: Any): Int {

        return compareValues(
            (o1 as DialogMapType.ModelLayerSelect).name,
            (o2 as DialogMapType.ModelLayerSelect).name
        )

    }

}
