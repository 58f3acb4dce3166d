/*
 * Acts on a choice from a post's bottom-sheet menu, chosen by the item's position. Position 0
 * copies the post text, position 2 opens the report screen for this post, and position 1 or any
 * other position does nothing. Both actions go through the adapter's activity.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap

import android.content.Intent
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostReport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu

class SelectMenuBottomSheetListener(private val mPost: InputPostCommunity.PostTemplate, private val adapter: TemplatePostFeedAdapter) : BottomSheetMenu.SelectListener {

    override fun onMyClick(m: BottomSheetMenu.ModelMenuBottomSheet, position: Int) {
        when(position) {
            0 -> {
                // A new BaseActivity is made only to reach copyToClipboard, with the adapter's
                // activity passed as the context.
                val base = BaseActivity()
                // Null or empty text is not copied.
                if (mPost.postText != null && mPost.postText!!.isNotEmpty()) {
                    base.copyToClipboard(adapter.activity, mPost.postText!!)
                }
            }
            1 -> {

            }
            2 -> {
                val c = Intent(adapter.activity, InputPostReport::class.java)
                // The report screen gets the post's keyRef under the postKeyRef extra.
                c.putExtra("postKeyRef", mPost.keyRef)
                adapter.activity.startActivity(c)
            }
            else -> {

            }
        }
    }

}
