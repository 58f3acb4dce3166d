/*
 * Opens ViewSearchHashtag for the tapped entry and passes its title as the "hashtag" extra. The
 * position indexes modelMenuList, so the list must match the menu shown, or the wrong tag or an
 * IndexOutOfBoundsException results.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.content.Intent
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu

class HashtagSelectListener(
    private val social: DataMapViewSocial,
    private val modelMenuList: ArrayList<BottomSheetMenu.ModelMenuBottomSheet>
): BottomSheetMenu.SelectListener {
    override fun onMyClick(mMenu: BottomSheetMenu.ModelMenuBottomSheet, position: Int) {
        val intent = Intent(social,ViewSearchHashtag::class.java)
        intent.putExtra("hashtag",modelMenuList[position].title)
        social.startActivity(intent)
    }
}
