/*
 * A link-preview ViewListener that ignores both outcomes, so neither a successful load nor an
 * error has any effect.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap

import io.github.ponnamkarthik.richlinkpreview.ViewListener

class PostReplyCommentDetailViewListener : ViewListener {

    // ViewListener
    override fun onSuccess(status: Boolean) {
        // do nothing
    }

    override fun onError(e: java.lang.Exception) {
        // do nothing
    }
}
