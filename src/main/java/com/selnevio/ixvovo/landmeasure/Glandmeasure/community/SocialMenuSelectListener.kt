/*
 * Passes the date-range index picked in the menu to setLayoutDateRange, then calls getPost on the
 * same screen to reload the posts.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu

class SocialMenuSelectListener(
    private val social: DataMapViewSocial
): BottomSheetMenu.SelectListener {
    override fun onMyClick(mMenu: BottomSheetMenu.ModelMenuBottomSheet, position: Int) {
        social.setLayoutDateRange(position)
        social.getPost()
    }
}
