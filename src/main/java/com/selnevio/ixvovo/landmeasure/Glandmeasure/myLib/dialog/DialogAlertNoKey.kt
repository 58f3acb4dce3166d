/*
 * Shows a dialog for a locked function that offers three ways forward: watch a rewarded ad, open
 * the premium upgrade screen, or open the key reward screen. Constructing an instance builds and
 * shows the dialog at once. Choosing continue shows a progress indicator, loads a rewarded ad and
 * shows it as soon as it loads. The reward callback only sets isSuccess. When the ad is dismissed,
 * that flag decides whether this dialog closes and the listener's onSuccess runs, or a
 * recommendation dialog appears instead. Load and show failures raise an alert.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.util.Log
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.RewardKey
import com.selnevio.ixvovo.landmeasure.Glandmeasure.UpgradePremium
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * The passed activity, not this object, is the context for the dialog, the intents and the ad
 * calls, even though the class extends BaseActivity.
 */
class DialogAlertNoKey(
    var activity: Activity,
    var functionName : String,
    var icon : Int,
    var selectListener: SelectListener
) :
    BaseActivity() {
    /**
     * Assigned in dialogMenu during construction, so it is set before any click or ad callback can
     * read it.
     */
    lateinit var dialog: Dialog
    private var mRewardedAd: RewardedAd? = null
    /**
     * Set to true only inside the reward callback of show, and read when the ad is dismissed.
     */
    private var isSuccess: Boolean = false

    /**
     * Constructor properties are already assigned when this runs, so the dialog can use
     * functionName, icon and activity.
     */
    init {
        dialogMenu()
    }

    fun dialogMenu() {
        dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_alert_nokey)
        // Full width, height of the content, and a transparent window background so only the
        // layout's own views are drawn.
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)


        val functionNameTV = dialog.findViewById(R.id.functionNameTV) as TextView
        val functionContinueNameTV = dialog.findViewById(R.id.functionContinueNameTV) as TextView
        val functionIcon = dialog.findViewById(R.id.functionIconIV) as ImageView
        val continueCV = dialog.findViewById(R.id.continueCV) as CardView
        val premiumCV = dialog.findViewById(R.id.premiumCV) as CardView
        val getKeyCV = dialog.findViewById(R.id.getKeyCV) as CardView


        // The same name fills both text views.
        functionContinueNameTV.text = functionName
        functionNameTV.text = functionName
        functionIcon.setImageResource(icon)


        // This dialog stays open while the ad plays, so it can still be dismissed on success.
        continueCV.setOnClickListener {

            loadRewardedVideoAd()

        }

        // Opens the upgrade screen but leaves this dialog showing behind it.
        premiumCV.setOnClickListener {
            val i = Intent(activity, UpgradePremium::class.java)
            activity.startActivity(i)
        }


        // Closes the dialog after opening the key screen; the listener is not called on this path.
        getKeyCV.setOnClickListener {
            val i = Intent(activity, RewardKey::class.java)
            activity.startActivity(i)

            dialog.dismiss()
        }
        dialog.show()
    }


    /**
     * Each click requests a new ad. The progress indicator shown here is hidden in the load
     * failure and load success callbacks.
     */
    private fun loadRewardedVideoAd() {
        showProgressDialog(activity)

        var adRequest = AdRequest.Builder().build()


        // The ad unit id comes from the string resource My_Reward.
        RewardedAd.load(activity, activity.getString(R.string.My_Reward), adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Handle the error.
                Log.i("dfdfdfdfdfdf", "adError "+adError.message)

                // On load failure the user gets an alert, the ad reference is cleared and the
                // progress indicator is hidden.
                alertBase(activity, activity.getString(R.string.alert), activity.getString(R.string.reward_ads_are_no_longer_left))
                mRewardedAd = null
                hideProgressDialog()
            }

            override fun onAdLoaded(rewardedAd: RewardedAd) {
                hideProgressDialog()
                Log.i("dfdfdfdfdfdf", "Ad was loaded.")
                this@DialogAlertNoKey.mRewardedAd = rewardedAd

                // The content callback is attached before show, so shown, failed and dismissed
                // events from this display reach it.
                mRewardedAd?.fullScreenContentCallback = object: FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        Log.i("dfdfdfdfdfdf", "Ad was shown.")
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // Called when ad fails to show.
                        Log.i("dfdfdfdfdfdf", "Ad failed to show.")
                        alertBase(activity, activity.getString(R.string.alert), activity.getString(R.string.reward_ads_are_no_longer_left))
                        hideProgressDialog()
                    }

                    // The ad reference is cleared so the same ad is never shown twice. isSuccess
                    // then chooses between success and the recommendation dialog.
                    override fun onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Set the ad reference to null so you don't show the ad a second time.
                        Log.i("dfdfdfdfdfdf", "Ad was dismissed.")
                        mRewardedAd = null
                        hideProgressDialog()

                        if(isSuccess == true) {

                            dialog.dismiss()
                            selectListener.onSuccess()
                        }else{
                            dialogAlertRecommend()

                        }
                    }
                }





                if (mRewardedAd != null) {
                    // The reward lambda only records success, because the ad is still on screen;
                    // the dismiss callback acts on the flag.
                    mRewardedAd?.show(activity) {
                        Log.i("dfdfdfdfdfdf", "The user earned the reward.")
                        val rewardAmount = it.amount
                        val rewardType = it.type
                        Log.i("dfdfdfdfdfdf", rewardAmount.toString())
                        Log.i("dfdfdfdfdfdf", rewardType.toString())

                        isSuccess = true


                    }
                } else {
                    alertBase(activity, activity.getString(R.string.alert), activity.getString(R.string.reward_ads_are_no_longer_left))
                    Log.i("dfdfdfdfdfdf", "The rewarded ad wasn't ready yet.")
                }



            }
        })


    }


    /**
     * Passes the asset name ads.json, two strings, null and a button title to MyDialogImageAnim.
     * Both button handlers have empty bodies.
     */
    fun dialogAlertRecommend() {
        MyDialogImageAnim(
            activity,
            "ads.json",
            activity.getString(R.string.watch_an_ad_to_continue),
            activity.getString(R.string.alert_recommend_ad_desc),
            null,
            activity.getString(R.string.button_title_open_first),
            object : MyDialogImageAnim.ButtonClickListener {
                override fun onNButtonClick() {
                }

                override fun onPButtonClick() {
                }

            }
        )


    }


    /**
     * onSuccess is called only from the ad dismissal path, after a reward was earned and this
     * dialog was dismissed.
     */
    interface SelectListener {
        fun onSuccess()
    }

}
