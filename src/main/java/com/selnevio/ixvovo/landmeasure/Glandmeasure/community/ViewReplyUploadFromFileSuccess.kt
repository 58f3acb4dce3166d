/*
 * After a storage upload succeeds, fetches the uploaded file's download URL and, if that works,
 * builds a post image from the local path and the URL and passes it to post with keyRef.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import com.google.firebase.storage.UploadTask

class ViewReplyUploadFromFileSuccess(
    private val imagePath: String,
    private val reply: ViewReply,
    private val keyRef: String
) : Function1<UploadTask.TaskSnapshot?, Unit> {
    override operator fun invoke(taskSnapshot: UploadTask.TaskSnapshot?) {
        taskSnapshot!!.metadata!!.reference!!.downloadUrl.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                // A failed URL lookup only hides the progress dialog, and nothing is posted.
                reply.hideProgressDialog()
                return@addOnCompleteListener
            }
            val mImage = InputPostCommunity.PostImage()
            mImage.postImagePath = imagePath
            mImage.postImageUrl = task.result.toString()
            reply.post(keyRef, mImage)
        }
    }
}
