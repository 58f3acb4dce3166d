/*
 * Shows a bottom sheet with one post's statistics. The like and comment counts come from the
 * PostTemplate passed in, while the reach and engagement counts are read from the realtime
 * database through getPostInfo, keyed by the post's keyRef. The dialog is shown only inside the
 * success callback, after all four TextViews are filled.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.bottomSheet

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.DatabaseFirebaseRealtimeDatabase
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.database.DataSnapshot

class BottomSheetPostInfo(private val activity: Activity) {

    fun showBottomSheetDialog(m: InputPostCommunity.PostTemplate) {
        val view = activity.layoutInflater.inflate(R.layout.bottom_sheet_post_info,null)
        val dialog = BottomSheetDialog(activity, R.style.SheetDialog)
        dialog.setContentView(view)

        // The views are looked up on the dialog after setContentView, so they resolve inside the
        // inflated layout; `!!` throws if the layout lacks one of these ids.
        val likeCountTV = dialog.findViewById<TextView>(R.id.likeCountTV)!!
        val commentCountTV = dialog.findViewById<TextView>(R.id.commentCountTV)!!
        val peopleReachedTV = dialog.findViewById<TextView>(R.id.peopleReachedTV)!!
        val engagementsTV = dialog.findViewById<TextView>(R.id.engagementsTV)!!

        val databaseFirebaseRealtimeDatabase =
            DatabaseFirebaseRealtimeDatabase(activity)
        // keyRef must be non-null, or `!!` throws before any database request is made.
        databaseFirebaseRealtimeDatabase.getPostInfo(m.keyRef!!,object :
            DatabaseFirebaseRealtimeDatabase.LoadListener {
            @SuppressLint("SetTextI18n")
            override fun onSuccessListener(dataSnapshot: DataSnapshot) {


                likeCountTV.text = m.postLikeCount.toString()
                commentCountTV.text = m.postCommentCount.toString()
                // A missing or non-integer child gives null and shows "0"; for example, a snapshot
                // without "peopleReached" displays 0.
                peopleReachedTV.text = dataSnapshot.child("peopleReached").getValue(Int::class.java)?.toString() ?: "0"
                engagementsTV.text = dataSnapshot.child("engagements").getValue(Int::class.java)?.toString() ?: "0"

                // Showing here means the sheet appears only once the database answer has arrived.
                dialog.show()
            }
            // On failure nothing is filled or shown, so the sheet never appears.
            override fun onFailureListener(error: Exception) {
            }
        })


    }
}
