/*
 * Sorts entries by createDate descending by swapping compareValues arguments, so null values come
 * last.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import java.util.Comparator

class ListDataCreateDateDescComparator : Comparator<ListData.ModelDataForm> {
    override fun compare(o1: ListData.ModelDataForm, o2: ListData.ModelDataForm): Int {
        return compareValues(o2.createDate, o1.createDate)
    }
}
