/*
 * Closed set of row kinds that FaqAdapter lays out, in order.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.adap

sealed class FaqRow {
    data class Category(val id: Int, val title: String) : FaqRow()
    data class Question(val item: FaqItem) : FaqRow()
    object Contact : FaqRow()
}
