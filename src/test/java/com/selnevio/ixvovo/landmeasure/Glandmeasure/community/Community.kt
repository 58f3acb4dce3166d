package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.util.Base64
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** What the community tests share: a Thai-language app, a clean Firestore, a signed-in Google account. */
object Community {
    const val POSTS = "community/version200/post"
    val db: FirebaseFirestore get() = FirebaseFirestore.getInstance()

    /** Thai app language (the community is Thai-only), empty Firestore and Realtime Database (the stand-ins outlive a test), nobody signed in. */
    fun reset() {
        TestSupport.app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("languageApp", "th").commit()
        db.documents.clear()
        FirebaseDatabase.getInstance().root = null
        FirebaseAuth.getInstance().signOut()
        TestSupport.settle()
    }

    /** Signs in the Google account whose ID token carries these claims; returns its uid. */
    fun signIn(email: String, name: String): String {
        fun b64(s: String) = Base64.encodeToString(s.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val token = b64("{\"alg\":\"RS256\"}") + "." + b64("{\"sub\":\"$email\",\"email\":\"$email\",\"name\":\"$name\",\"picture\":\"https://img.example/$name.png\"}") + ".sig"
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(token, null))
        TestSupport.settle()
        return FirebaseAuth.getInstance().currentUser!!.uid
    }

    fun put(path: String, vararg fields: Pair<String, Any?>) {
        db.document(path).set(mapOf(*fields))
        TestSupport.settle()
    }

    fun doc(path: String): DocumentSnapshot = await(db.document(path).get())

    fun docs(collection: String): List<DocumentSnapshot> = await(db.collection(collection).get()).documents

    fun <T> await(task: Task<T>): T {
        TestSupport.settle()
        return task.result
    }

    /** Every screen [activity] has started so far, oldest first. */
    fun started(activity: Activity): List<Intent> = generateSequence { shadowOf(activity).nextStartedActivity }.toList().reversed()  // it hands out the newest first

    /** Lays a list out at phone size so its rows exist, then returns the row view at [position]. */
    fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight.coerceAtLeast(1920))
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the positive button of the MyDialog the app just showed. */
    fun confirm() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.pLL).performClick()
        TestSupport.settle()
    }

    /** Taps entry [position] of the BottomSheetMenu the app just showed. */
    fun chooseInSheet(position: Int) {
        val sheet: Dialog = ShadowDialog.getLatestDialog()
        row(sheet.findViewById(R.id.dataRCV), position).findViewById<View>(R.id.itemCV).performClick()
        TestSupport.settle()
    }
}
