/*
 * Takes the result of a rich link preview load and ignores both success and failure.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap

import io.github.ponnamkarthik.richlinkpreview.ViewListener

class ViewHolderMapDetailViewListener : ViewListener {

    override fun onSuccess(status: Boolean) {

    }

    override fun onError(e: Exception) {

    }

}
