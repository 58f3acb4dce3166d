/*
 * Decodes a like snapshot into the comment model's likeComment list when it decodes, then calls
 * getReply on the screen either way.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import com.google.firebase.firestore.DocumentSnapshot

class ViewReplyCommentLikeListener(
    private val reply: ViewReply
) : Function1<DocumentSnapshot?, Unit> {
    override operator fun invoke(ds: DocumentSnapshot?) {
        val like: InputPostCommunity.Like? = ds!!.toObject(InputPostCommunity.Like::class.java)
        if (like != null) {
            reply.modelComment.likeComment.add(like)
        }
        reply.getReply()
    }
}
