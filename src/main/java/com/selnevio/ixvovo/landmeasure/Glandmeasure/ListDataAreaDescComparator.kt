/*
 * Sorts entries by area, largest first, by swapping compareValues arguments, so null areas come
 * last.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import java.util.Comparator

class ListDataAreaDescComparator : Comparator<ListData.ModelDataForm> {
    override fun compare(o1: ListData.ModelDataForm, o2: ListData.ModelDataForm): Int {
        return compareValues(o2.area, o1.area)

    }
}
