/*
 * Orders pairs in ascending order by their Double first element, ignoring the second element.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import kotlin.comparisons.compareValues

class CreateWorldPointsComparator<T> : java.util.Comparator<Pair<Double, *>> {
    override fun compare(
        a: Pair<Double, *>,
        b: Pair<Double, *>
    ) = compareValues(a.first, b.first)
}
