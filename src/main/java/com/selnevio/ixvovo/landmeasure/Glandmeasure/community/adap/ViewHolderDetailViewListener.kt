/*
 * Receives the outcome of a rich link preview load and ignores both success and error.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap

import io.github.ponnamkarthik.richlinkpreview.ViewListener

class ViewHolderDetailViewListener : ViewListener {

    override fun onSuccess(status: Boolean) {

    }

    override fun onError(e: Exception) {

    }

}
