/*
 * Shows a dialog that states a project data limit, with itemLimit formatted into the message.
 * Building the object shows it at once. The close button and the cancel text only dismiss it, and
 * so do the back key and a tap outside. The premium card dismisses it and then calls onUpgrade.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R

class DialogProjectDataLimit(
    private val activity: Activity,
    private val itemLimit: Int,
    private val selectListener: SelectListener
) {
    /**
     * Declared before init, so it is already created when init calls show.
     */
    private val dialog = Dialog(activity)

    init {
        show()
    }

    private fun show() {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_project_data_limit)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        // itemLimit is the format argument for the string resource, so a limit of 5 puts 5 into
        // the message.
        dialog.findViewById<TextView>(R.id.messageTV).text =
            activity.getString(R.string.project_data_limit_message, itemLimit)

        dialog.findViewById<ImageButton>(R.id.closeButton).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.cancelTV).setOnClickListener { dialog.dismiss() }
        // The dialog is dismissed before onUpgrade runs, so whatever the listener opens does not
        // appear under this dialog.
        dialog.findViewById<CardView>(R.id.premiumCV).setOnClickListener {
            dialog.dismiss()
            selectListener.onUpgrade()
        }

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        // The size and dim are set after show. Attributes are read, changed and assigned back so
        // the window applies the 0.65 dim amount, which darkens the content behind the dialog by
        // 65%.
        dialog.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val params = attributes
            params.dimAmount = 0.65f
            attributes = params
        }
    }

    interface SelectListener {
        fun onUpgrade()
    }
}
