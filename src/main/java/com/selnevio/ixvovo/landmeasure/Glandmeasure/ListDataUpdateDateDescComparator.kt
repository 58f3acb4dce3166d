package com.selnevio.ixvovo.landmeasure.Glandmeasure

import java.util.Comparator

/**
 * Sorts entries by updateDate descending by swapping compareValues arguments, so null values come
 * last.
 */
class ListDataUpdateDateDescComparator : Comparator<ListData.ModelDataForm> {
    override fun compare(o1: ListData.ModelDataForm, o2: ListData.ModelDataForm): Int {
        return compareValues(o2.updateDate, o1.updateDate)
    }
}
