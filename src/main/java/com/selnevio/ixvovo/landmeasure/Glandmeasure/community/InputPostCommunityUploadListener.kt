/*
 * Runs once per uploaded image of a community post. It fetches the uploaded file's download URL
 * and records it with the local path in the screen's draft list. It starts the post once every
 * image has reported back, and each instance carries one image's path and the shared post key.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import com.google.firebase.storage.UploadTask

class InputPostCommunityUploadListener(val imagePath: String,val community: InputPostCommunity,val keyRef :String): (UploadTask.TaskSnapshot) -> Unit{

    override fun invoke(it: UploadTask.TaskSnapshot) {
        it.metadata!!.reference!!.downloadUrl.addOnCompleteListener { task1 ->
            if (!task1.isSuccessful) {
                community.hideProgressDialog()
                return@addOnCompleteListener
            }
            val pt = InputPostCommunity.PostImage()
            pt.postImagePath = imagePath
            pt.postImageUrl = task1.result!!.toString()
            community.postImageDaft.add(pt)

            // Entries are added in completion order. With imageSize 3, post runs only on the third
            // success, and a failed URL fetch is never counted.
            community.imageSent++
            if( community.imageSent == community.imageSize ){

               community. post(keyRef)
            }
        }

    }

}
