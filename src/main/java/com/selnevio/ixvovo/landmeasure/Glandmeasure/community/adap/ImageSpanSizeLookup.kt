/*
 * Sizes the cells of a grid that shows a post's images. The grid asks each position for its width:
 * the first and last images fill the row and every other image takes one span.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap

import androidx.recyclerview.widget.GridLayoutManager
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity

class ImageSpanSizeLookup(
    private val spanCount: Int,
    private val m: InputPostCommunity.PostTemplate
) : GridLayoutManager.SpanSizeLookup() {

    // The first and the last image take the full row width
    override fun getSpanSize(position: Int): Int {
        return if (position == 0) {
            spanCount
        } else if (position == m.postImage!!.size - 1) {
            spanCount
        } else {
            1
        }
    }
}
