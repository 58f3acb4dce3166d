/*
 * On the dialog's positive button, deletes the comment held by the shared mComment reference from
 * the post, shows a completion toast and closes the reply screen; the negative button does
 * nothing.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.widget.Toast
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.DatabaseFirebaseFirestore
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialog
import kotlin.jvm.internal.Ref

class ViewReplyDeleteCommentConfirm(
    private val reply: ViewReply,
    private val mComment: Ref.ObjectRef<InputPostCommunity.PostCommentTemplate?>
) : MyDialog.ButtonClickListener {
    override fun onPButtonClick() {
        val dbP = DatabaseFirebaseFirestore(reply)
        val keyRefPost: String = reply.keyRefPost
        // The reference is read at click time, so by then it must hold a comment with a keyRef, or
        // this throws.
        val keyRef: String = mComment.element!!.keyRef!!
        dbP.deleteComment(keyRefPost, keyRef)
        Toast.makeText(
            reply,
            reply.resources.getString(R.string.alert_delete_complete),
            Toast.LENGTH_SHORT
        ).show()
        reply.finish()
    }

    override fun onNButtonClick() {}
}
