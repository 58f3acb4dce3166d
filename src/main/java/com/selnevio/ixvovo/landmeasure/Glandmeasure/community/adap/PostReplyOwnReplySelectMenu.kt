/*
 * Dispatches the three-entry bottom-sheet menu for a reply. For the reply and remove entries it
 * forwards the reply and its position to the adapter's listener, and for the copy entry it copies
 * the reply text to the clipboard.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu

class PostReplyOwnReplySelectMenu(private val adapter: PostReplyAdapter, private val reply: InputPostCommunity.PostReplyTemplate, private val replyPosition: Int) : BottomSheetMenu.SelectListener {

    // SelectListener
    override fun onMyClick(m: BottomSheetMenu.ModelMenuBottomSheet, position: Int) {

        // Three-item menu: 0 reply, 1 remove, 2 copy. PostReplyOtherReplySelectMenu has no remove, so
        // its index 1 means copy.
        when (position) {
            0 -> {
                adapter.itemClick.onReply(reply , replyPosition)
            }

            // Removal is left entirely to the listener's onMyClickRemove, and nothing in the
            // adapter's list is changed here.
            1 -> {
                // remove
                adapter.itemClick.onMyClickRemove(reply, replyPosition)
            }

            2 -> {
                // Text that is null or empty is skipped, so the !! cannot throw, and indexes above
                // 2 do nothing.
                if (!reply.replyText.isNullOrEmpty()) {
                    BaseActivity().copyToClipboard(adapter.activity, reply.replyText!!)
                }
            }
        }
    }
}
