/*
 * Shows a titled alert with a Lottie animation and up to two buttons, all built and displayed from
 * the constructor. The animation is loaded by the given name and started before the dialog is
 * shown. Each button row starts hidden and appears only when its label is non-null. A click calls
 * the matching listener method and then dismisses the dialog. No cancelable setting is passed in,
 * so the Dialog keeps its default.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R

class MyDialogImageAnim(
    activity: Activity,
    animName: String,
    title: String,
    message: String,
    textButtonN: String?,
    textButtonP: String?,
    buttonClick: ButtonClickListener,

    ) :
    BaseActivity() {

    /**
     * Created before init runs, because property initializers and init blocks run in declaration
     * order.
     */
    private val dialog: Dialog = Dialog(activity)

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_my_alert_image_anim)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val titleTV = dialog.findViewById<TextView>(R.id.titleTV)
        val messageTV = dialog.findViewById<TextView>(R.id.messageTV)
        titleTV.text = title
        messageTV.text = message

        val animationView = dialog.findViewById<LottieAnimationView>(R.id.animation_view)
        // ========= button
        val nLL = dialog.findViewById<LinearLayout>(R.id.nLL)
        val pLL = dialog.findViewById<LinearLayout>(R.id.pLL)
        val textNTV = dialog.findViewById<TextView>(R.id.textNTV)
        val textPTV = dialog.findViewById<TextView>(R.id.textPTV)

        // With a String argument, Lottie loads the animation from the app's assets by that file
        // name.
        animationView.setAnimation(animName)
        animationView.playAnimation()

        // Both rows start hidden, so a null label leaves out that button; with both null, the
        // dialog has no buttons.
        nLL.visibility = View.GONE
        pLL.visibility = View.GONE

        if (textButtonN != null) {
            nLL.visibility = View.VISIBLE
            nLL.setOnClickListener {
                // The listener is called before dismiss, so it sees the dialog still open.
                buttonClick.onNButtonClick()
                dialog.dismiss()
            }
            textNTV.text = textButtonN
        }

        if (textButtonP != null) {
            pLL.visibility = View.VISIBLE
            pLL.setOnClickListener {
                buttonClick.onPButtonClick()
                dialog.dismiss()
            }
            textPTV.text = textButtonP
        }

        // setCancelable is never called here, so back-press cancelling follows the Dialog default.
        dialog.show()
    }

    /**
     * Both methods must be implemented even when only one button is shown; the method for a hidden
     * button is never called.
     */
    interface ButtonClickListener {
        fun onNButtonClick()
        fun onPButtonClick()
    }

}
