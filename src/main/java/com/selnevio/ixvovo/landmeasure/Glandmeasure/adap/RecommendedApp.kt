/*
 * Immutable record of an app's package, icon, name and description resources, and install state.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.adap

data class RecommendedApp(
    val packageName: String,
    val iconRes: Int,
    val nameRes: Int,
    val descriptionRes: Int,
    val isInstalled: Boolean
)
