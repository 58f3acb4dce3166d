/*
 * Makes the first and last images span the full row and gives middle images one cell each. With a
 * spanCount of 2 and four images, positions 0 and 3 fill their rows, and positions 1 and 2 share
 * one.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import androidx.recyclerview.widget.GridLayoutManager

class PostImageSpanSizeLookup(
    private val spanCount: Int,
    private val postImage: ArrayList<InputPostCommunity.PostImage>
): GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        if (position == 0 ) {
            return spanCount
        } else if(position == postImage.size -1) {
            return spanCount
        }  else {
            return 1
        }
    }
}
