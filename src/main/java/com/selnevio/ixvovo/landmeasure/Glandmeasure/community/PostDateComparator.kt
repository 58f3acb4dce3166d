/*
 * Both arguments are cast to PostTemplate, so any other element type throws a ClassCastException.
 * The reversed order places posts with a null createDate last.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import kotlin.comparisons.compareValues

// Orders posts by creation date, newest first
class PostDateComparator : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues(
            (o2 as InputPostCommunity.PostTemplate).createDate,
            (o1 as InputPostCommunity.PostTemplate).createDate
        )
    }
}
