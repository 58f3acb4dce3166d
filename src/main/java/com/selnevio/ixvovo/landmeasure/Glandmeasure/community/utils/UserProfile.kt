/*
 * Loads the signed-in user's community profile from Firestore when the object is built and passes
 * it to a Listener. If no profile document exists, it builds one from the Firebase Auth account
 * and writes it. The result is then stored in mUser.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils

import android.app.Activity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Calendar

class UserProfile(private val activity: Activity, private val listener: Listener) {

    /* USER */
    var mUser: ProfileEdit.User? = null

    /**
     * The load starts from the constructor. With no signed-in user, the listener runs
     * synchronously before the caller holds the new object.
     */
    init {
        /* GET profile information */
        initProfileSocial()
    }

    /* PROFILE HANDEL */
    private fun initProfileSocial() {
        val auth = FirebaseAuth.getInstance()
        val currentUser = auth.currentUser
        if (currentUser != null) {
            val db = FirebaseFirestore.getInstance()
            // The profile is stored at community/version200/user/<uid>, one document per Auth uid.
            val documentRef = db.collection("community").document("version200").collection("user").document(currentUser.uid!!)
            // Only a success listener is attached, so if the read fails, loadSuccess is never
            // called.
            documentRef.get()
                    .addOnSuccessListener { documentSnapshot ->
                        if (documentSnapshot.exists()) {
                            mUser = documentSnapshot.toObject(ProfileEdit.User::class.java)
                        } else {
                            /* SET user data */
                            mUser = ProfileEdit.User()
                            // A single calendar reading is used, so createDate and updateDate
                            // start out equal.
                            val calendar = Calendar.getInstance()
                            mUser!!.createDate = Timestamp(calendar.time)
                            mUser!!.updateDate = Timestamp(calendar.time)
                            mUser!!.uid = currentUser.uid
                            mUser!!.name = currentUser.displayName
                            mUser!!.phoneNumber = currentUser.phoneNumber
                            mUser!!.email = currentUser.email
                            // String interpolation turns the photo Uri into text, and a null
                            // photoUrl becomes the text "null".
                            mUser!!.imageUrl = "${currentUser.photoUrl}"
                            mUser!!.description = ""
                            mUser!!.websites = ArrayList()
                            // The write is not awaited, so the listener receives the new profile
                            // before Firestore confirms it was stored.
                            documentRef.set(mUser!!)
                        }
                        listener.loadSuccess(mUser, currentUser)
                    }
        } else {
            listener.loadSuccess(null, null)
        }
    }

    /**
     * loadSuccess gets both values null only when nobody is signed in. Otherwise it gets the
     * profile and the Auth user.
     */
    interface Listener {
        fun loadSuccess(mUser: ProfileEdit.User?, user: FirebaseUser?)
    }

}
