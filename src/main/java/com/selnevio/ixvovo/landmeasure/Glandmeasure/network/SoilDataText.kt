package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

import android.content.Context

/**
 * Localised texts of the soil analysis, looked up by string-resource name (e.g. "soil_caution_high_sand")
 * and formatted with the given arguments. An unknown name gives the name itself.
 */
class SoilDataText(context: Context) {
    private val appContext = context.applicationContext ?: context

    operator fun get(key: String, vararg args: Any?): String = resourceText(appContext, key, args)
}

internal fun resourceText(context: Context, key: String, args: Array<out Any?>): String {
    val id = context.resources.getIdentifier(key, "string", context.packageName)
    if (id == 0) return key
    return if (args.isEmpty()) context.getString(id) else context.getString(id, *args)
}
