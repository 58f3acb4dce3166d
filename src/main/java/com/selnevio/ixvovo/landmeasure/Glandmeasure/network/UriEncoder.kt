/*
 * Percent-encodes a string with URLEncoder using UTF-8, which form-encodes spaces as '+' rather
 * than %20.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

internal object UriEncoder {
    @Throws(UnsupportedEncodingException::class)
    fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}
