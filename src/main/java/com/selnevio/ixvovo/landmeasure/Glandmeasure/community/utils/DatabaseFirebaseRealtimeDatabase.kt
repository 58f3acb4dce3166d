/*
 * Keeps per-post counters in the Realtime Database under version200/postInfo/keyRef. Two methods
 * raise them with server-side increments, and getPostInfo reads the node once and passes it
 * through LoadListener.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils

import android.app.Activity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.FirebaseUtils
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.ServerValue

class DatabaseFirebaseRealtimeDatabase(val activity: Activity) {

    fun updateEngagements(m: InputPostCommunity.PostTemplate){
        //engagements
        val mPostInfoRef = FirebaseUtils.getFirebaseMaster(activity)!!
            .child("version200")
            .child("postInfo")
            .child(m.keyRef!!)

        // ServerValue.increment is applied atomically on the server, so increments from different
        // devices at the same time are not lost. A missing counter counts as 0.
        mPostInfoRef.child("engagements")
            .setValue(ServerValue.increment(1L))

        // Each engagement also counts as one person reached, so both counters rise by 1.
        updatePeopleReached(m)

    }

    fun updatePeopleReached(m: InputPostCommunity.PostTemplate){
        val mPostInfoRef = FirebaseUtils.getFirebaseMaster(activity)!!
            .child("version200")
            .child("postInfo")
            .child(m.keyRef!!)

        mPostInfoRef.child("peopleReached")
            .setValue(ServerValue.increment(1L))
            .addOnSuccessListener {

            }
    }

    fun getPostInfo(keyRef: String, loadListener: LoadListener) {
        val mPostInfoRef = FirebaseUtils.getFirebaseMaster(activity)!!
            .child("version200")
            .child("postInfo")
            .child(keyRef)

        // Exactly one of the two callbacks runs for each call.
        mPostInfoRef.get().addOnSuccessListener {
            loadListener.onSuccessListener(it)
        }.addOnFailureListener { exception ->
            loadListener.onFailureListener(exception)
        }
    }

    interface LoadListener {
        fun onSuccessListener(dataSnapshot: DataSnapshot)
        fun onFailureListener(error: java.lang.Exception)
    }

}
