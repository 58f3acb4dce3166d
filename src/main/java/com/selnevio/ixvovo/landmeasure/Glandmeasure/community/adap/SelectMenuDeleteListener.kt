/*
 * Handles the buttons of the delete confirmation dialog for one post. The positive button deletes
 * the post in Firestore by its keyRef, drops it from the adapter's list, redraws the list and
 * shows a short toast. The negative button does nothing.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap

import android.widget.Toast
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.DatabaseFirebaseFirestore
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialog

class SelectMenuDeleteListener(private val adapter: TemplatePostFeedAdapter, private val mPost: InputPostCommunity.PostTemplate, private val positionPost: Int) :
    MyDialog.ButtonClickListener {
    override fun onPButtonClick() {
        val firebaseCloudStore = DatabaseFirebaseFirestore(adapter.activity)
        // keyRef must be non-null here.
        firebaseCloudStore.deletePost(mPost.keyRef!!)
        // positionPost must still be the post's index in modelPostList, or a different post is
        // dropped or removeAt throws.
        adapter.modelPostList.removeAt(positionPost)
        adapter.notifyDataSetChanged()
        Toast.makeText(
            adapter.activity,
            adapter.activity.resources.getString(R.string.alert_delete_complete),
            Toast.LENGTH_SHORT
        ).show()

    }

    override fun onNButtonClick() {

    }
}
