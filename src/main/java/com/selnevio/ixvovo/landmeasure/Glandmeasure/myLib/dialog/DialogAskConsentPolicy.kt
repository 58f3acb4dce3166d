/*
 * Shows a consent dialog that links to a privacy policy page and reports the user's choice to a
 * listener. The privacy card opens the Thai or English page in a Custom Tab, depending on the
 * language argument. Accept dismisses the dialog and calls onAccept; the decline and close buttons
 * both dismiss it and call onnoAccept. The dialog cannot be cancelled, so the back button and taps
 * outside it do not close it.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.browser.customtabs.CustomTabsIntent
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R

object DialogAskConsentPolicy {
    /**
     * The privacy click handler chooses between these two pages by language.
     */
    val URL_EN = "https://policy.example/privacy_policy_en.html"
    val URL_TH = "https://policy.example/privacy_policy_th.html"


    fun dialogShow(activity: Activity, language : String, selectListener: SelectListener) {
        var dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_ask_consent_policy)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)



        val termsServiceCV = dialog.findViewById(R.id.termsServiceCV) as CardView
        val privacyPolicyCV = dialog.findViewById(R.id.privacyPolicyCV) as CardView

        val closeRL = dialog.findViewById(R.id.closeRL) as RelativeLayout
        val acceptRL = dialog.findViewById(R.id.acceptRL) as RelativeLayout
        val notAcceptRL = dialog.findViewById(R.id.notAcceptRL) as RelativeLayout


        termsServiceCV.setOnClickListener {

        }




        privacyPolicyCV.setOnClickListener {
            // Only the exact string "th" selects the Thai page; any other value, including "TH" or
            // an empty string, falls through to English.
            if(language == "th"){
                openCustomTab(activity, URL_TH)
            }else{
                openCustomTab(activity, URL_EN)
            }

        }



        acceptRL.setOnClickListener {
            dialog.dismiss()
            selectListener.onAccept()

        }


        notAcceptRL.setOnClickListener {
           dialog.dismiss()
            selectListener.onnoAccept()
        }


        // Closing is reported to the listener the same way as declining.
        closeRL.setOnClickListener {
             dialog.dismiss()
            selectListener.onnoAccept()
        }





        // With cancel disabled, the accept, decline and close buttons are the only ways this code
        // dismisses the dialog.
        dialog.setCancelable(false)
        dialog.show()
    }


    /**
     * Builds a Custom Tabs intent with a toolbar in the app's primary color and the default share
     * menu item, then launches the URL from the given activity.
     */
    fun openCustomTab(activity: Activity, url: String) {
        val customTabsIntent = CustomTabsIntent.Builder()
            .setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary))
            .addDefaultShareMenuItem()
            .build()

        customTabsIntent.launchUrl(activity, Uri.parse(url))
    }




    interface SelectListener {
        fun onAccept()
        fun onnoAccept()
    }

}
