/*
 * Shows a tools menu screen: it inflates the layout, adds recommended-app rows, wires click
 * handlers that open other tool screens, and loads one native ad into the ad card unless
 * isPurchases returns true. setWidget builds each recommended row once and keeps its binding in a
 * field, so onResume can relabel the row's action text each time the screen returns, because the
 * app may have been installed or removed meanwhile. Tapping a row calls openAppOrStore, which
 * tries the installed app, then the Play Store app, then the Play Store web page, and shows a
 * toast only when all three launches fail.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.tools

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.cardview.widget.CardView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.CameraGLandMeasureX
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityMenuToolsBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ItemToolRecommendedAppBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.Ads
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

class MenuTools : BaseActivity() {
    private lateinit var binding: ActivityMenuToolsBinding
    /**
     * Set in onCreate through setWidget, so it is initialised before onResume reads it to update
     * the row's action label.
     */
    private lateinit var compassAppBinding: ItemToolRecommendedAppBinding
    private lateinit var timestampCameraAppBinding: ItemToolRecommendedAppBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMenuToolsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        database()
        // setWidget must run before onResume, which reads the row bindings it creates; setEvent
        // attaches listeners to views already present in the inflated layout.
        setWidget()
        setEvent()
        if(!isPurchases(this)){
            refreshAd(binding.layoutAdsNativeCV)
        }
    }

    /**
     * Holds the native ad currently shown, so it can be destroyed when a newer ad replaces it or
     * when the activity ends.
     */
    private var nativeAd: NativeAd? = null

    private fun refreshAd(layoutAdsNativeCV: CardView) {
        val frameLayout: View = findViewById(R.id.ad_frame)
        val adLoader = AdLoader.Builder(this, getString(R.string.My_Native_Other))
        // Runs for each loaded native ad. It inflates a fresh ad view, fills it, replaces the
        // frame's contents with it, and destroys the previous ad before keeping the new one.
        adLoader.forNativeAd { nativeAd ->
            try {
                val adView = layoutInflater
                    .inflate(R.layout.ad_unified_main, null) as NativeAdView
                Ads(this).populateUnifiedNativeAdView(nativeAd, adView)
                (frameLayout as FrameLayout).removeAllViews()
                frameLayout.addView(adView)
                // The previous ad must be destroyed here, because the next line overwrites the
                // only reference to it.
                this.nativeAd?.destroy()
                this.nativeAd = nativeAd
            }catch (e: Exception){}

        }
        // Video content in the native ad starts muted.
        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()

        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

        adLoader.withNativeAdOptions(adOptions)

        // The card's visibility follows the load result: it is shown on success and hidden on
        // failure, so a failed load leaves no empty card on screen.
        val adLoader2 = adLoader.withAdListener(object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                layoutAdsNativeCV.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(errorCode: LoadAdError) {
                layoutAdsNativeCV.visibility = View.GONE
            }
        }).build()
        adLoader2.loadAd(AdRequest.Builder().build())
    }

    override fun onDestroy() {
        // Releases the last ad kept in nativeAd; this is a no-op when no ad loaded or loading was
        // skipped.
        nativeAd?.destroy()
        super.onDestroy()
    }

    private fun database() {

    }

    private fun setWidget() {
        compassAppBinding = addRecommendedApp(
            PACKAGE_COMPASS,
            R.drawable.ic_app_compass_gps,
            R.string.our_apps_compass_name,
            R.string.our_apps_compass_description
        )
        timestampCameraAppBinding = addRecommendedApp(
            PACKAGE_TIMESTAMP_CAMERA,
            R.drawable.ic_app_timestamp_camera,
            R.string.our_apps_timestamp_camera_name,
            R.string.our_apps_timestamp_camera_description
        )
    }

    private fun setEvent() {
        binding.backLL.setOnClickListener { finish() }
        binding.convertCoordinatesCV.setOnClickListener {
            startActivity(Intent(applicationContext, ConvertCoordinates::class.java))
        }
        binding.convertUnitCV.setOnClickListener {
            startActivity(Intent(applicationContext, ConvertUnits::class.java))
        }
        binding.compassCV.setOnClickListener {
            startActivity(Intent(applicationContext, Compass::class.java))
        }
        binding.cameraGlandMeasureCV.setOnClickListener {
            startActivity(Intent(applicationContext, CameraGLandMeasureX::class.java))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        updateRecommendedAppAction(compassAppBinding, PACKAGE_COMPASS)
        updateRecommendedAppAction(timestampCameraAppBinding, PACKAGE_TIMESTAMP_CAMERA)
    }

    private fun addRecommendedApp(
        packageName: String,
        iconRes: Int,
        nameRes: Int,
        descriptionRes: Int
    ): ItemToolRecommendedAppBinding {
        // The container is passed for layout parameters, but attachToParent is false, so the row
        // is added explicitly below; returning the binding lets onResume update the row later.
        val itemBinding = ItemToolRecommendedAppBinding.inflate(
            layoutInflater,
            binding.recommendedAppsLL,
            false
        )

        itemBinding.appIconImageView.setImageResource(iconRes)
        itemBinding.appNameTextView.setText(nameRes)
        itemBinding.appDescriptionTextView.setText(descriptionRes)
        itemBinding.root.setOnClickListener {
            openAppOrStore(packageName)
        }

        binding.recommendedAppsLL.addView(itemBinding.root)
        return itemBinding
    }

    private fun updateRecommendedAppAction(
        itemBinding: ItemToolRecommendedAppBinding,
        packageName: String
    ) {
        // The label is recomputed on every call: an installed package gets the open text,
        // otherwise the Play text. The tap handler rechecks installation itself, so a stale label
        // cannot send a tap down the wrong path.
        itemBinding.appActionTextView.setText(
            if (isAppInstalled(packageName)) {
                R.string.our_apps_open
            } else {
                R.string.our_apps_view_google_play
            }
        )
    }

    private fun isAppInstalled(packageName: String): Boolean {
        // A package counts as installed only if it has a launch intent, so an installed package
        // with no launchable entry is treated as absent and the row offers the Play Store instead.
        return packageManager.getLaunchIntentForPackage(packageName) != null
    }

    private fun openAppOrStore(packageName: String) {
        // If the package is installed but its launch intent is null or fails to start, control
        // falls through to the store intents instead of returning.
        if (isAppInstalled(packageName)) {
            val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
            if (launchIntent != null && tryStartActivity(launchIntent)) {
                return
            }
        }

        // Fall back to the Play Store app, then to the Play Store web page
        val marketIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=$packageName")
        ).apply {
            // Pinning the package restricts the market URI to the Play Store app; without it,
            // another store or a chooser could handle it.
            setPackage(GOOGLE_PLAY_PACKAGE)
        }

        if (!tryStartActivity(marketIntent)) {
            val webIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            )
            // The browser page is the last fallback, for devices where the Play Store app cannot
            // handle the market URI.
            if (!tryStartActivity(webIntent)) {
                Toast.makeText(this, R.string.our_apps_open_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Turns the two expected launch failures into false so callers can chain fallbacks; any other
     * exception still propagates.
     */
    private fun tryStartActivity(intent: Intent): Boolean {
        return try {
            startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        } catch (e: SecurityException) {
            false
        }
    }

    companion object {
        private const val PACKAGE_COMPASS = "com.ixvovo.smartcompass.map.gps.compass"
        private const val PACKAGE_TIMESTAMP_CAMERA = "com.map.gps.timestampcamera.timestamp.camera"
        /**
         * Package of the Play Store app, used by setPackage in openAppOrStore.
         */
        private const val GOOGLE_PLAY_PACKAGE = "com.android.vending"
    }
}
