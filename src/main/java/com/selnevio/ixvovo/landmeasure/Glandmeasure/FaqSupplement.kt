/*
 * Immutable holder of four integers for one FAQ entry, compared by all fields.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

internal data class FaqSupplement(
    val insertIndex: Int,
    val questionRes: Int,
    val answerRes: Int,
    val category: Int
)
