/*
 * Writes and deletes community records in Firestore under community/version200, covering posts
 * with their comment and reply subtrees and each user's notification collection. The post, comment
 * and reply deletions issue their Firestore operations without waiting for results, then pass the
 * same keys to DatabaseFirebaseStorage. Notifications are stored per recipient uid, and
 * deleteAllNotification is the only method that reports its outcome, through LoadListener.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils

import android.app.Activity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.FirebaseUtils
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import java.util.Calendar

/**
 * The Activity is used only to get the Firestore instance from FirebaseUtils, so each method
 * rebuilds its own path.
 */
class DatabaseFirebaseFirestore(val activity: Activity) {

    fun deletePost(postKeyRef: String) {
        val mPostComRef = FirebaseUtils.getFirebaseFireStoreMaster(activity)
            .collection("community")
            .document("version200")
            .collection("post")

        val mPostComKeyRef = mPostComRef.document(postKeyRef)
        // The post is marked with status "del" instead of being removed, so the document and its
        // comment subcollection stay in Firestore.
        mPostComKeyRef.update("status", "del")

        //delete file img post
        DatabaseFirebaseStorage().deletePost(postKeyRef)
    }

    /**
     * Firestore does not delete subcollections along with their parent, so likeComment, reply and
     * each reply's likeReply are queried separately and deleted one document at a time.
     */
    fun deleteComment(postKeyRef: String, commentKeyRef: String) {
        val mPostComRef = FirebaseUtils.getFirebaseFireStoreMaster(activity)
            .collection("community")
            .document("version200")
            .collection("post")

        val mPostComKeyRef = mPostComRef.document(postKeyRef)
        val mCommentRef = mPostComKeyRef.collection("comment")
            .document(commentKeyRef)


        //delete comment
        mCommentRef.delete()

        //delete all likeComment
        mCommentRef.collection("likeComment")
            .get().addOnSuccessListener { likeCommentRef ->
                for (k in likeCommentRef) {
                    k.reference.delete()
                }
            }


        //delete reply
        mCommentRef.collection("reply")
            .get().addOnSuccessListener { replyRef ->
                for (k in replyRef) {
                    //delete reply
                    k.reference.delete()

                    //delete all likeReply
                    mCommentRef.collection("reply")
                        .document(k.id)
                        .collection("likeReply")
                        .get().addOnSuccessListener { likeReplyRef ->
                            for (u in likeReplyRef) {
                                // Each reply gets its own likeReply query built from k.id, so a
                                // reply with three likes leads to three deletes here, none of them
                                // awaited.
                                u.reference.delete()
                            }
                        }

                }
            }


        //delete comment file
        DatabaseFirebaseStorage().deleteComment(postKeyRef, commentKeyRef)

    }

    /**
     * This follows the same pattern as deleteComment one level down: the reply document, then its
     * likeReply documents, then the storage call. Failures are not reported.
     */
    fun deleteReply(postKeyRef: String, commentKeyRef: String, replyKeyRef: String) {
        val mPostComRef = FirebaseUtils.getFirebaseFireStoreMaster(activity)
            .collection("community")
            .document("version200")
            .collection("post")

        val mPostComKeyRef = mPostComRef.document(postKeyRef)
        val mReplyRef = mPostComKeyRef.collection("comment")
            .document(commentKeyRef)
            .collection("reply")
            .document(replyKeyRef)

        //delete reply
        mReplyRef.delete()

        //delete all likeReply
        mReplyRef.collection("likeReply")
            .get().addOnSuccessListener { likeReplyRef ->
                for (k in likeReplyRef) {
                    k.reference.delete()
                }
            }

        //delete reply file
        DatabaseFirebaseStorage().deleteReply(postKeyRef,commentKeyRef, replyKeyRef)
    }

    fun deleteNotification(postKeyRef: String) {
        val mUser = FirebaseAuth.getInstance().currentUser

        // A signed-in user is required, because the !! throws when currentUser is null. The key
        // passed in is used directly as the notification document id.
        val mNotRef = FirebaseUtils.getFirebaseFireStoreMaster(activity)
            .collection("community")
            .document("version200")
            .collection("user")
            .document(mUser?.uid!!)
            .collection("notification")

        mNotRef.document(postKeyRef).delete()
    }

    fun deleteAllNotification(loadListener: LoadListener){
        val mUser = FirebaseAuth.getInstance().currentUser

        val mNotRef = FirebaseUtils.getFirebaseFireStoreMaster(activity)
            .collection("community")
            .document("version200")
            .collection("user")
            .document(mUser!!.uid)
            .collection("notification")

        // onSuccessListener fires only once every delete has succeeded. With 3 notifications it
        // fires on the third success. With none it fires at once. If the query or any delete
        // fails, onFailureListener is called once instead.
        mNotRef.get().addOnSuccessListener {
            val mNotSize = it.size()
            //count notification
            var count = 0
            // This flag makes sure that several failing deletes still lead to a single
            // onFailureListener call.
            var failed = false

            // With an empty result the loop never runs, so success has to be signalled here or no
            // callback would fire.
            if (mNotSize == 0) {
                loadListener.onSuccessListener()
            }

            for (k in it){
                mNotRef.document(k.id)
                    .delete()
                    .addOnSuccessListener {
                        count++
                        if (mNotSize == count){
                            loadListener.onSuccessListener()
                        }
                    }
                    .addOnFailureListener {
                        if (!failed) {
                            failed = true
                            loadListener.onFailureListener()
                        }
                    }
            }
        }.addOnFailureListener {
            loadListener.onFailureListener()
        }

    }

    /**
     * Returns early when sender and recipient share a uid. Otherwise it writes one notification
     * under the recipient's uid with a newly generated document id, which is also stored in
     * keyRef. The three nullable DocumentReference arguments are stored as given.
     */
    fun addNotification(
        type: String,
        mUser: ProfileEdit.User,
        uidTo: String,
        profileNameTo: String,
        profileImageUrlTo: String,
        postKeyPath: DocumentReference?,
        commentKeyPath: DocumentReference?,
        replyKeyPath: DocumentReference?
    ) {

        //check ว่าเราใช่คนเดียวกันรึป่าว ถ้าใช่ ไม่ต้อง add กลับ
        if (mUser.uid == uidTo) return

        val mNotRef = FirebaseUtils.getFirebaseFireStoreMaster(activity)
            .collection("community")
            .document("version200")
            .collection("user")
            .document(uidTo)
            .collection("notification")


        //Notification
        val keyRef = mNotRef.document().id
        val notification = InputPostCommunity.Notification()
        // createDate and updateDate come from one Calendar reading, so a new notification starts
        // with equal timestamps.
        val cal = Calendar.getInstance()
        notification.createDate = Timestamp(cal.time)
        notification.updateDate = Timestamp(cal.time)
        notification.keyRef = keyRef //String

        notification.postKeyPath = postKeyPath
        notification.commentKeyPath = commentKeyPath
        notification.replyKeyPath = replyKeyPath

        notification.profileNameFrom = mUser.name //String
        notification.profileImageUrlFrom = mUser.imageUrl //String
        notification.uidFrom = mUser.uid //String

        notification.profileNameTo = profileNameTo //String
        notification.profileImageUrlTo = profileImageUrlTo //String
        notification.uidTo = uidTo //String

        notification.type = type


        //update notification
        mNotRef.document(keyRef).set(notification)
            .addOnSuccessListener {

            }
            .addOnFailureListener {

            }


    }



    /**
     * deleteAllNotification invokes exactly one of these callbacks.
     */
    interface LoadListener {
        fun onFailureListener()
        fun onSuccessListener()
    }

}
