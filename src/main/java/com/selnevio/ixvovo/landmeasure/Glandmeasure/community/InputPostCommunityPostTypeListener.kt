/*
 * Handles a bottom sheet selection by setting the community post's type string from the tapped
 * item's position, then asking the screen to redraw its post-type view.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu

class InputPostCommunityPostTypeListener(val community : InputPostCommunity): BottomSheetMenu.SelectListener {

    override fun onMyClick(m: BottomSheetMenu.ModelMenuBottomSheet, position: Int) {
        // Maps the selected bottom sheet item to a post type
        when(position){
            0 ->{
                community.postType = "question"
            }
            1->{
                community.postType = "news"
            }
            2 ->{
                community.postType = "share"
            }
            3->{
                community.postType = "other"
            }

        }
        // A position outside 0 to 3 leaves postType unchanged, but the view is still refreshed.
        community.setViewPostType()
    }
}
