/*
 * Deletes community objects from Firebase Storage under the fixed root version200/community/post.
 * A post, a comment inside a post, or a reply inside a comment is reached by chaining child names.
 * Each method fetches the default storage instance, builds the path and starts an asynchronous
 * delete, and returns before it finishes.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils

import com.google.firebase.storage.FirebaseStorage

class DatabaseFirebaseStorage {

    fun deletePost(postKeyRef: String) {

        val storage = FirebaseStorage.getInstance()
        val rootRef = storage.getReference("version200/community/post")
        // With post key p1, the object deleted is version200/community/post/p1.
        rootRef.child(postKeyRef).delete()
                .addOnSuccessListener {

                }
                .addOnFailureListener {

                }
    }

    fun deleteComment(postKeyRef: String, commentKeyRef: String) {

        val storage = FirebaseStorage.getInstance()
        val rootRef = storage.getReference("version200/community/post")
        // The literal segment comment sits between the post and comment keys, giving
        // version200/community/post/p1/comment/c1.
        rootRef.child(postKeyRef)
                .child("comment")
                .child(commentKeyRef)
                .delete()
                .addOnSuccessListener {

                }
                .addOnFailureListener {

                }
    }

    fun deleteReply(postKeyRef: String, commentKeyRef: String, replyKeyRef: String) {

        val storage = FirebaseStorage.getInstance()
        val rootRef = storage.getReference("version200/community/post")
        // Two literal segments nest the reply, so p1, c1 and r1 give
        // version200/community/post/p1/comment/c1/reply/r1.
        rootRef.child(postKeyRef)
                .child("comment")
                .child(commentKeyRef)
                .child("reply")
                .child(replyKeyRef)
                .delete()
                .addOnSuccessListener {

                }
                .addOnFailureListener {

                }
    }

}
