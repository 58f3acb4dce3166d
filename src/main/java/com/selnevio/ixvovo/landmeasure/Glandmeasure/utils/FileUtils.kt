package com.selnevio.ixvovo.landmeasure.Glandmeasure.utils

import android.content.ContentResolver
import android.net.Uri

object FileUtils {
    /**
     * The file path a Uri stands for, as far as the Uri itself tells it: the path of a file Uri, or
     * for a content Uri its last segment without the document-id prefix ("primary:Download/a.mbtiles"
     * gives "Download/a.mbtiles"). Callers use it for the file name.
     */
    fun getPath(uri: Uri): String {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path ?: ""
        val last = uri.lastPathSegment ?: return uri.toString()
        return if (last.contains(':')) last.substringAfter(':') else last
    }
}
