/*
 * Sorts entries by area, smallest first; compareValues puts null areas before all others.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import java.util.Comparator

class ListDataAreaComparator : Comparator<ListData.ModelDataForm> {
    override fun compare(o1: ListData.ModelDataForm, o2: ListData.ModelDataForm): Int {
        return compareValues(o1.area, o2.area)

    }
}
