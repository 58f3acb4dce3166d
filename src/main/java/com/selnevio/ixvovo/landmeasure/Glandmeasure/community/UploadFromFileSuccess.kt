/*
 * Singleton callback for a successful Firebase Storage upload; it ignores the snapshot and does
 * nothing.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import com.google.firebase.storage.UploadTask

object UploadFromFileSuccess: (UploadTask.TaskSnapshot) -> Unit{
    override fun invoke(taskSnapshot: UploadTask.TaskSnapshot) {
        //storage下にファイルがアップロードできただけ
    }
}
