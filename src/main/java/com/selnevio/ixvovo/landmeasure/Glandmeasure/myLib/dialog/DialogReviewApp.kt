/*
 * Shows a three-choice rating prompt as soon as it is built. The "in love" choice starts the Play
 * in-app review flow. The other two choices call setReview directly. Every choice dismisses the
 * dialog right away. The review flow is asynchronous: a ReviewInfo is requested first, and only if
 * that request succeeds is the flow launched. When the flow completes, setReview is called.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.cardview.widget.CardView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.google.android.play.core.review.ReviewManagerFactory

class DialogReviewApp(activity: Activity) : BaseActivity() {

    /**
     * Created before init runs, because it is declared first.
     */
    private val dialog = Dialog(activity)
    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_review_app)

        // The window fills the width and wraps the content height. The !! throws if the dialog has
        // no window.
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val inLoveCV = dialog.findViewById<CardView>(R.id.inLoveCV)
        val happyCV = dialog.findViewById<CardView>(R.id.happyCV)
        val disappointedCV = dialog.findViewById<CardView>(R.id.disappointedCV)

        // The dismiss runs right after the asynchronous request starts, so the dialog closes
        // before any review UI appears.
        inLoveCV.setOnClickListener {
            launchReviewFlow(activity)
            dialog.dismiss()
        }

        happyCV.setOnClickListener {
            setReview(activity)
            dialog.dismiss()
        }

        disappointedCV.setOnClickListener {
            setReview(activity)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * If requestReviewFlow fails, nothing runs on this path, so setReview is not called.
     */
    private fun launchReviewFlow(activity: Activity) {
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener {
                    // Record the review once the flow has finished, whatever its result.
                    setReview(activity)
                }
            }
        }
    }

}
