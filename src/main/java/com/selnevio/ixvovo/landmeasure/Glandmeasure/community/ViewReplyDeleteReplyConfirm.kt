/*
 * On the dialog's positive button, deletes one reply from the store, removes it from the screen's
 * list at the given position, redraws the list and shows a toast; the negative button does
 * nothing.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.widget.Toast
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.DatabaseFirebaseFirestore
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialog
import kotlin.jvm.internal.Ref

class ViewReplyDeleteReplyConfirm(
    private val m: Any?,
    private val databaseFirebaseFirestore: Ref.ObjectRef<DatabaseFirebaseFirestore?>,
    private val reply: ViewReply,
    private val position: Int
) : MyDialog.ButtonClickListener {
    override fun onPButtonClick() {
        // Throws ClassCastException if m is not a reply template.
        val template = m as InputPostCommunity.PostReplyTemplate
        databaseFirebaseFirestore.element!!.deleteReply(
            reply.keyRefPost,
            reply.keyRefComment,
            template.keyRef!!
        )
        // position must still be this reply's index in modelList, and the local removal does not
        // wait for the delete to finish.
        reply.modelList.removeAt(position)
        reply.binding.replyRCV!!.adapter?.notifyDataSetChanged()
        Toast.makeText(
            reply,
            reply.resources.getString(R.string.alert_delete_complete),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onNButtonClick() {}
}
