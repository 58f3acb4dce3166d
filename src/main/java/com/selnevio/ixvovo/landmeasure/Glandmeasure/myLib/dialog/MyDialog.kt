/*
 * Builds and shows an alert dialog entirely in the constructor, with no separate show call. It
 * sets the title and message, hides both button rows, and then shows each row only when its label
 * is non-null. A click on either button calls the matching ButtonClickListener method and then
 * dismisses the dialog. Cancelability is applied only when isCancelDismiss is non-null.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R

class MyDialog(
    activity: Activity,
    title: String,
    message: String,
    textButtonN: String?,
    textButtonP: String?,
    isCancelDismiss: Boolean? = true,
    buttonClick: ButtonClickListener,

    ) :
    BaseActivity() {

    /**
     * Property initializers and init blocks run in declaration order, so this dialog already
     * exists when init uses it.
     */
    private val dialog: Dialog = Dialog(activity)

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_my_alert)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val titleTV = dialog.findViewById<TextView>(R.id.titleTV)
        val messageTV = dialog.findViewById<TextView>(R.id.messageTV)
        titleTV.text = title
        messageTV.text = message

        // ========= button
        val nLL = dialog.findViewById<LinearLayout>(R.id.nLL)
        val pLL = dialog.findViewById<LinearLayout>(R.id.pLL)
        val textNTV = dialog.findViewById<TextView>(R.id.textNTV)
        val textPTV = dialog.findViewById<TextView>(R.id.textPTV)
        // With both labels null the dialog has no buttons and can only be closed by cancelling, if
        // it is cancelable.
        nLL.visibility = View.GONE
        pLL.visibility = View.GONE

        if (textButtonN != null) {
            nLL.visibility = View.VISIBLE
            nLL.setOnClickListener {
                // The listener runs before dismiss, so it sees the dialog still showing.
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

        // Passing null keeps the Dialog's default cancelable state; the parameter's own default is
        // true.
        if (isCancelDismiss != null) {
            dialog.setCancelable(isCancelDismiss)
        }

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
