/*
 * Collects loaded replies one callback at a time: each call may add a like to the shared model,
 * appends that model to list and bumps loadCount. When the count reaches the query's size,
 * refreshing stops, the list is sorted by createDate and copied into the screen's modelList, and
 * then setAdap runs.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import kotlin.jvm.internal.Ref

class ViewReplyReplyLoadListener(
    private val model: Ref.ObjectRef<InputPostCommunity.PostReplyTemplate>,
    private val list: ArrayList<InputPostCommunity.PostReplyTemplate?>,
    private val loadCount: Ref.IntRef,
    private val querySnapshot: QuerySnapshot,
    private val reply: ViewReply
) : Function1<DocumentSnapshot?, Unit> {
    override operator fun invoke(ds: DocumentSnapshot?) {
        val like: InputPostCommunity.Like? = ds!!.toObject(InputPostCommunity.Like::class.java)
        if (like != null) {
            model.element!!.likeReply.add(like)
        }
        list.add(model.element)
        loadCount.element++
        // Once every reply has been loaded, show them sorted by creation date
        if (loadCount.element == querySnapshot.size()) {
            reply.binding.swipeContainer.isRefreshing = false
            // For example, with 3 replies the third call reaches this point, while a single entry
            // needs no sort.
            if (list.size > 1) {
                list.sortBy { it!!.createDate }
            }
            for (template in list) {
                reply.modelList.add(template!!)
            }
            reply.setAdap()
        }
    }
}
