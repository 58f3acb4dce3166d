/*
 * Holds one FAQ entry's id, category number, question and answer.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.adap

data class FaqItem(
    val id: Int,
    val category: Int,
    val question: String,
    val answer: String
)
