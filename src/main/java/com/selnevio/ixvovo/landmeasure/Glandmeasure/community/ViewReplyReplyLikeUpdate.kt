/*
 * Toggles the current user's like on a reply, based on a snapshot of that user's like document in
 * likeReply: when the document exists the like is removed, otherwise one is created with the
 * current time and profile fields. Each branch keeps the local likeReply list, replyLikeCount, the
 * stored document and the heart icon in step, and the like branch also sends a notification.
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

class ViewReplyReplyLikeUpdate(
    private val m: InputPostCommunity.PostReplyTemplate?,
    private val docGen: DocumentReference?,
    private val reply: ViewReply,
    private val holder: PostReplyAdapter.ViewHolderReply
) : Function1<DocumentSnapshot?, Unit> {
    override operator fun invoke(ds: DocumentSnapshot?) {
        // The current user's like, if exactly one is in the local list
        val liked: InputPostCommunity.Like? = m!!.likeReply?.singleOrNull { x -> x.createBy == reply.user?.uid }
        // An existing document means the user already likes this reply; for example, a count of 4
        // becomes 3 and the black heart is shown.
        if (ds!!.exists()) {
            if (liked != null) {
                m.likeReply.remove(liked)
                m.replyLikeCount = m.replyLikeCount!! - 1
            }
            docGen!!.collection("likeReply").document(
                reply.user?.uid!!
            ).delete()
            holder.likeCountTV.text = m.replyLikeCount.toString()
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
            // Adds locally only when the user's like is not already listed, so the count rises by
            // one at most.
            if (liked == null) {
                m.likeReply?.add(like)
                m.replyLikeCount = m.replyLikeCount!! + 1
            }
            // The document id is user's uid, so a repeat set overwrites rather than adding a
            // second like.
            docGen!!.collection("likeReply").document(
                reply.user?.uid!!
            ).set(like)
            holder.likeCountTV.text = m.replyLikeCount.toString()
            holder.postLikeIV.setBackgroundResource(R.drawable.ic_heart_red_fill)
            // A count of 0 hides the count row, and any other count shows it.
            if (holder.likeCountTV.text.toString().toLong() == 0L) {
                holder.likeCountLL.visibility = View.GONE
            } else {
                holder.likeCountLL.visibility = View.VISIBLE
            }
            reply.addNotificationLikeReply(m, docGen, "likeReply")
        }
        // Runs after either branch, so liking and unliking both refresh the post's interaction
        // date before the row is clickable again.
        FirebaseUtils.updateInteractionDatePost(
            reply,
            reply.keyRefPost
        )
        holder.postLikeLL.isClickable = true
    }
}
