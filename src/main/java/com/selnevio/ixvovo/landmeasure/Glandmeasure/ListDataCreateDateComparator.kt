/*
 * Sorts entries by createDate in ascending order; compareValues places null values ahead of
 * others.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import java.util.Comparator

class ListDataCreateDateComparator : Comparator<ListData.ModelDataForm> {
    override fun compare(o1: ListData.ModelDataForm, o2: ListData.ModelDataForm): Int {
        return compareValues(o1.createDate, o2.createDate)
    }
}
