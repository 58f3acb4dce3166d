/*
 * Lets the user watch a rewarded ad to earn keys. rewardedAd holds the state shared by loading and
 * showing. loadRewardedVideoAd greys out and disables the button, shows a progress dialog, and
 * requests an ad for the unit named in R.string.My_Reward. On success it stores the ad and enables
 * the button. On failure it leaves the button disabled with a "no longer left" label. A tap shows
 * the stored ad, and an earned reward is added to the key count. Dismissing the ad, or failing to
 * show it, clears the reference and starts a new load, so each loaded ad is shown at most once.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityRewardKeyBinding
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardKey : BaseActivity() {
    lateinit var binding: ActivityRewardKeyBinding

    /**
     * Non-null only between a successful load and the dismissal or failure of that ad.
     */
    var rewardedAd: RewardedAd? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRewardKeyBinding.inflate(layoutInflater)

        val view = binding.root
        setContentView(view)

        database()

        setWidget()

        setEvent()

        loadRewardedVideoAd()
    }

    fun loadRewardedVideoAd() {
        // Resets the button to its disabled look before every load, including reloads after an ad
        // was watched. This stops a stale ad from being tapped.
        binding.viewAdsLL.setBackgroundResource(R.drawable.custom_btn_radius_cancel)
        binding.viewAdsLL.isClickable = false
        binding.viewAdsTV.setTextColor(resources.getColor(R.color.colorBlack))
        binding.viewAdsTV.text = getString(R.string.search_advertising_rewards)

        showProgressDialog(this)

        var adRequest = AdRequest.Builder().build()

        RewardedAd.load(this, getString(R.string.My_Reward), adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                adError?.toString()?.let { Log.d("TAG", it) }
                // Clears the reference so a tap while in this state only logs "not ready".
                rewardedAd = null

                binding.viewAdsLL.setBackgroundResource(R.drawable.custom_btn_radius_cancel)
                binding.viewAdsLL.isClickable = false
                binding.viewAdsTV.setTextColor(resources.getColor(R.color.colorBlack))
                binding.viewAdsTV.text = getString(R.string.reward_ads_are_no_longer_left)

                hideProgressDialog()
            }

            override fun onAdLoaded(ad: RewardedAd) {
                Log.d("TAG", "Ad was loaded.")
                rewardedAd = ad

                // Enabling the button here is what lets the user start the ad after a successful
                // load.
                binding.viewAdsLL.setBackgroundResource(R.drawable.custom_btn_radius)// clickable
                binding.viewAdsLL.isClickable = true
                binding.viewAdsTV.setTextColor(resources.getColor(R.color.colorWhite))
                binding.viewAdsTV.text = getString(R.string.watch_an_ad_to_get_the_key)

                hideProgressDialog()
            }
        })
    }

    private fun setWidget() {
        // Shows the current key count at open. After a reward, the label switches to the
        // "remaining keys" text.
        binding.keyAmountTV.text = "${getString(R.string.your_keys)} x${getKeyAmount()}"
    }

    private fun setEvent() {
        binding.backLL.setOnClickListener {
            finish()
        }

        // The tap is also guarded by the null check below. Without a loaded ad, nothing is shown
        // and only a log line is written.
        binding.viewAdsLL.setOnClickListener {

            // The callback is attached on each tap, just before show, so it always belongs to the
            // ad about to be displayed.
            rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    // Called when a click is recorded for an ad.
                    Log.d("TAG", "Ad was clicked.")
                }

                override fun onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    // Set the ad reference to null so you don't show the ad a second time.
                    Log.d("TAG", "Ad dismissed fullscreen content.")
                    // Dropping the ad before reloading stops the same ad being shown twice. The
                    // reload also puts the button back into its waiting state.
                    rewardedAd = null

                    loadRewardedVideoAd()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when ad fails to show.
                    Log.e("TAG", "Ad failed to show fullscreen content.")
                    // A failed show is handled like a dismissal: the ad is discarded and a fresh
                    // one is requested.
                    rewardedAd = null

                    loadRewardedVideoAd()
                }

                override fun onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    Log.d("TAG", "Ad recorded an impression.")
                }

                override fun onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d("TAG", "Ad showed fullscreen content.")
                }
            }

            // The reward listener runs only when the ad reports an earned reward. Closing the ad
            // early therefore reaches the dismiss callback without adding keys.
            rewardedAd?.let { ad ->
                ad.show(this, OnUserEarnedRewardListener { rewardItem ->
                    var rewardAmount = rewardItem.amount
                    var rewardType = rewardItem.type
                    Log.d("TAG", "User earned the reward.")

                    // Adds the amount carried by the reward item, so the increase depends on the
                    // ad's reward settings rather than on a fixed number here.
                    addKeyAmount(rewardAmount)

                    binding.keyAmountTV.text =
                        "${getString(R.string.remaining_keys)} x${getKeyAmount()}"

                    // The toast repeats the amount just credited, for example "x1" for a reward
                    // item with amount 1.
                    Toast.makeText(applicationContext,
                        "${getString(R.string.alert_get_reward)} x${rewardItem.amount}",
                        Toast.LENGTH_LONG).show()
                })
            } ?: run {
                // Reached when the tap comes before any load succeeded, or after the last ad was
                // used and before its replacement loaded.
                Log.d("TAG", "The rewarded ad wasn't ready yet.")
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun database() {

    }
}
