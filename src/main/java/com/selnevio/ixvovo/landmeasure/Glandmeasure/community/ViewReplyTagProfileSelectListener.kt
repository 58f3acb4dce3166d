/*
 * Implements the tag-profile selection callbacks with empty bodies, so clicks, edits and removals
 * from that adapter do nothing here.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap.TagProfileAdapter

class ViewReplyTagProfileSelectListener : TagProfileAdapter.SelectListener {
    override fun onMyClick(m: ProfileEdit.User, position: Int) {}
    override fun onMyClickEdit(m: ProfileEdit.User, position: Int) {}
    override fun onMyClickRemove(m: ProfileEdit.User, position: Int) {}
}
