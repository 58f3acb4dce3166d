/*
 * Premium users may always add data, while free users may add items only while fewer than ten
 * exist.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

object ProjectDataLimitPolicy {
    const val FREE_PROJECT_ITEM_LIMIT = 10

    fun canAddData(isPremium: Boolean, existingItemCount: Int): Boolean {
        return isPremium || existingItemCount < FREE_PROJECT_ITEM_LIMIT
    }
}
