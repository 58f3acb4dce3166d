/*
 * Handles a choice from a comment's bottom-sheet menu by index. Index 0 passes the comment and its
 * position to the adapter's onReply, and index 1 copies the comment text to the clipboard.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu

class PostReplyOtherCommentSelectMenu(private val adapter: PostReplyAdapter, private val comment: InputPostCommunity.PostCommentTemplate, private val commentPosition: Int) : BottomSheetMenu.SelectListener {

    // SelectListener
    override fun onMyClick(m: BottomSheetMenu.ModelMenuBottomSheet, position: Int) {

        when (position) {
            0 -> {
                adapter.itemClick.onReply(comment , commentPosition)
            }

            1 -> {
                // Null or empty text is not copied, so the !! below cannot throw, and any other
                // index falls through and does nothing.
                if (!comment.commentText.isNullOrEmpty()) {
                    BaseActivity().copyToClipboard(adapter.activity, comment.commentText!!)
                }
            }
        }
    }
}
