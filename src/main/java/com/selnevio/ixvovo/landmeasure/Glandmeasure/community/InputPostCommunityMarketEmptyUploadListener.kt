/*
 * Acts as a do-nothing upload-success callback for Firebase Storage, ignoring the finished
 * upload's snapshot.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import com.google.firebase.storage.UploadTask

object InputPostCommunityMarketEmptyUploadListener : (UploadTask.TaskSnapshot) -> Unit{
    override fun invoke(taskSnapshot: UploadTask.TaskSnapshot) {

    }
}
