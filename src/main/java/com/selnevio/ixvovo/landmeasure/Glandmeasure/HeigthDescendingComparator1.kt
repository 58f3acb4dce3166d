/*
 * Orders ModelMeasure items by heigth, largest first, by passing the pair to compareValues in
 * swapped order.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

class HeigthDescendingComparator1: Comparator<WalkingMeasure.ModelMeasure>{
    override fun compare(first: WalkingMeasure.ModelMeasure?, second: WalkingMeasure.ModelMeasure?): Int {
        // A null argument makes these casts throw instead of being sorted.
        first as WalkingMeasure.ModelMeasure
        second as WalkingMeasure.ModelMeasure

        return compareValues(second.heigth,first.heigth)
    }
}
