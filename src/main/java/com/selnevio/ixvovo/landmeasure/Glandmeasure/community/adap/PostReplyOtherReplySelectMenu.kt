/*
 * Routes a tap on a reply's bottom-sheet menu to the adapter. It hands the reply and its position
 * to the listener's onReply, or copies the reply text with BaseActivity's clipboard helper using
 * the adapter's activity.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu

class PostReplyOtherReplySelectMenu(private val adapter: PostReplyAdapter, private val reply: InputPostCommunity.PostReplyTemplate, private val replyPosition: Int) : BottomSheetMenu.SelectListener {

    // SelectListener
    override fun onMyClick(m: BottomSheetMenu.ModelMenuBottomSheet, position: Int) {

        // Two-item menu: 0 reply, 1 copy. Index 1 here is not remove as in
        // PostReplyOwnReplySelectMenu.
        when (position) {
            0 -> {
                adapter.itemClick.onReply(reply , replyPosition)
            }

            1 -> {
                // Null or empty reply text is not copied, which keeps the !! below from throwing,
                // and indexes not listed in the when are ignored.
                if (!reply.replyText.isNullOrEmpty()) {
                    BaseActivity().copyToClipboard(adapter.activity, reply.replyText!!)
                }
            }
        }
    }
}
