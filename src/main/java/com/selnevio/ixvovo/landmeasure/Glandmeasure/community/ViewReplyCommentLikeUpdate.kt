/*
 * Toggles the current user's like on a comment, based on a snapshot of that user's like document:
 * an existing document means unlike, a missing one means like. The local likeComment list and
 * count, the stored likeComment document, the heart icon and the count view all change together.
 * Then the post's interaction date is updated and the like row is made clickable again.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.view.View
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap.PostReplyAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.FirebaseUtils
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import java.util.Calendar

class ViewReplyCommentLikeUpdate(
    private val m: InputPostCommunity.PostCommentTemplate?,
    private val docGen: DocumentReference?,
    private val reply: ViewReply,
    private val holder: PostReplyAdapter.ViewHolderComment
) : Function1<DocumentSnapshot?, Unit> {
    override operator fun invoke(ds: DocumentSnapshot?) {
        // The current user's like, if exactly one is in the local list
        val liked: InputPostCommunity.Like? = m!!.likeComment?.singleOrNull { x -> x.createBy == reply.user?.uid }
        // An existing document means the user already likes this comment, so this branch removes
        // the like; for example, a count of 1 drops to 0 and the count row is hidden.
        if (ds!!.exists()) {
            if (liked != null) {
                m.likeComment.remove(liked)
                m.commentLikeCount = m.commentLikeCount!! - 1
            }
            // Likes are keyed by user's uid, giving each user at most one like per comment.
            docGen!!.collection("likeComment").document(
                reply.user?.uid!!
            ).delete()
            holder.likeCountTV.text = m.commentLikeCount.toString()
            holder.postLikeIV.setBackgroundResource(R.drawable.ic_heart_black)
            if (holder.likeCountTV.text.toString().toLong() == 0L) {
                holder.likeCountLL.visibility = View.GONE
            } else {
                holder.likeCountLL.visibility = View.VISIBLE
            }
        } else {
            val c = Calendar.getInstance()
            val like: InputPostCommunity.Like = InputPostCommunity.Like()
            like.createDate = Timestamp(c.time)
            like.updateDate = Timestamp(c.time)
            like.createBy = reply.mUser?.uid
            like.profileName = reply.mUser?.name
            like.profileImageUrl = reply.mUser?.imageUrl
            // Skips the local add when the list already holds the user's like, so the count is not
            // raised twice.
            if (liked == null) {
                m.likeComment?.add(like)
                m.commentLikeCount = m.commentLikeCount!! + 1
            }
            docGen!!.collection("likeComment").document(
                reply.user?.uid!!
            ).set(like)
            holder.likeCountTV.text = m.commentLikeCount.toString()
            holder.postLikeIV.setBackgroundResource(R.drawable.ic_heart_red_fill)
            // The count is read back from the text just set, so a count of 0 hides the row and any
            // other value shows it.
            if (holder.likeCountTV.text.toString().toLong() == 0L) {
                holder.likeCountLL.visibility = View.GONE
            } else {
                holder.likeCountLL.visibility = View.VISIBLE
            }
            reply.addNotificationLikeComment(m, docGen, "likeComment")
        }
        FirebaseUtils.updateInteractionDatePost(
            reply,
            reply.keyRefPost
        )
        holder.postLikeLL.isClickable = true
    }
}
