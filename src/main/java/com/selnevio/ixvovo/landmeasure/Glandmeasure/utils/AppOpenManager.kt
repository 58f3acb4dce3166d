/*
 * Shows an app-open ad when the process returns to the foreground, unless premium is active or no
 * app language has been saved yet. It tracks the one activity the ad may appear over through
 * resume, pause and destroy callbacks. It then polls on the main thread until that activity's
 * window is attached and focused before showing. Loading goes through fetchAd, which caches at
 * most one ad and treats it as stale after four hours. Each dismissal, failed show or skipped show
 * starts a new load.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.ConfigLanguage
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

import java.util.Calendar
import java.util.Date

class AppOpenManager(private val myApplication: MyApplication) : LifecycleObserver,
    Application.ActivityLifecycleCallbacks {

    private var appOpenAd: AppOpenAd? = null
    private var currentActivity: Activity? = null
    private var isLoadingAd = false
    private var loadTime: Long = 0
    private var shouldShowAdOnResume = false
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the single queued show attempt so cancelPendingShow can remove it from the handler;
     * every attempt sets it back to null when it ends.
     */
    private var pendingShowRunnable: Runnable? = null

    /** Constructor.  */
    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /** LifecycleObserver methods  */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Process start only arms shouldShowAdOnResume; if an activity is already tracked the show
        // is scheduled now, otherwise the next eligible onActivityResumed schedules it.
        if (!isPurchases() && !isSelectingLanguage(currentActivity)) {
            shouldShowAdOnResume = true
            currentActivity?.let(::scheduleShowWhenWindowIsReady)
            Log.d(LOG_TAG, "Process moved to foreground")
            return
        }

        shouldShowAdOnResume = false
        cancelPendingShow()
    }

    fun fetchAd() {
        // Loads are skipped until the Mobile Ads SDK reports initialization;
        // onMobileAdsInitialized asks again afterwards.
        if (!myApplication.isMobileAdsInitialized()) {
            return
        }

        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return
        }

        if (isLoadingAd) {
            return
        }

        if (isPurchases()) return

        // Clearing the field drops an expired ad so isAdAvailable cannot report it while the new
        // load runs.
        appOpenAd = null
        isLoadingAd = true
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            myApplication, myApplication.getString(R.string.My_Open_Ads), request,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    isLoadingAd = false
                    appOpenAd = ad
                    loadTime = Date().getTime()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isLoadingAd = false
                    appOpenAd = null
                    Log.d(LOG_TAG, loadAdError.toString())
                }
            })
    }

    fun onMobileAdsInitialized() {
        // Runs on the main looper, where the lifecycle callbacks also update currentActivity, and
        // fetches only if a suitable activity is visible and focused.
        mainHandler.post {
            val activity = currentActivity ?: return@post
            val decorView = activity.window.decorView
            if (isEligibleActivity(activity) && decorView.isAttachedToWindow && decorView.hasWindowFocus()) {
                fetchAd()
            }
        }
    }

    /** Utility method to check if ad was loaded more than n hours ago.  */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference = Date().getTime() - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        // Example: with numHours 4 the limit is 14,400,000 ms, so an ad loaded four hours and one
        // millisecond ago counts as stale.
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    /** Check if ad exists and can be shown.  */
    fun isAdAvailable(): Boolean {
        return (appOpenAd != null
                && wasLoadTimeLessThanNHoursAgo(4))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        // The language picker, or a missing saved language, withdraws any pending show, though the
        // activity is still tracked.
        if (isSelectingLanguage(activity)) {
            currentActivity = activity
            shouldShowAdOnResume = false
            cancelPendingShow()
            return
        }

        if (isEligibleActivity(activity)) {
            currentActivity = activity
            if (shouldShowAdOnResume) {
                scheduleShowWhenWindowIsReady(activity)
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (currentActivity === activity) {
            cancelPendingShow()
            currentActivity = null
        }
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(
        activity: Activity, bundle: Bundle
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) {
            cancelPendingShow()
            currentActivity = null
        }
    }

    private fun scheduleShowWhenWindowIsReady(activity: Activity) {
        cancelPendingShow()

        // attempt is captured by the runnable and counts retries; lateinit lets the lambda repost
        // itself.
        var attempt = 0
        lateinit var showRunnable: Runnable
        showRunnable = Runnable {
            if (isPurchases()) {
                pendingShowRunnable = null
                shouldShowAdOnResume = false
                return@Runnable
            }

            // The run stops if the request was withdrawn, the tracked activity changed, or the
            // activity is no longer eligible.
            if (!shouldShowAdOnResume || currentActivity !== activity || !isEligibleActivity(activity)) {
                pendingShowRunnable = null
                return@Runnable
            }

            val decorView = activity.window.decorView
            if (!decorView.isAttachedToWindow || !decorView.hasWindowFocus()) {
                // Example: up to 30 retries 100 ms apart give the window about three seconds to
                // gain focus; after that the show is dropped and only a load starts.
                if (attempt < MAX_WINDOW_FOCUS_ATTEMPTS) {
                    attempt += 1
                    pendingShowRunnable = showRunnable
                    mainHandler.postDelayed(showRunnable, WINDOW_FOCUS_RETRY_DELAY_MS)
                } else {
                    pendingShowRunnable = null
                    shouldShowAdOnResume = false
                    fetchAd()
                }
                return@Runnable
            }

            pendingShowRunnable = null
            shouldShowAdOnResume = false
            showAdIfAvailable(activity)
        }

        pendingShowRunnable = showRunnable
        mainHandler.post(showRunnable)
    }

    private fun cancelPendingShow() {
        pendingShowRunnable?.let(mainHandler::removeCallbacks)
        pendingShowRunnable = null
    }

    /** Shows the ad if one isn't already showing.  */
    private fun showAdIfAvailable(activity: Activity) {
        val adToShow = appOpenAd

        if (isPurchases()) return

        // When nothing can be shown now, a load starts instead so a later foreground event has an
        // ad ready.
        if (isShowingAd || adToShow == null || !isAdAvailable() || !isEligibleActivity(activity)) {
            fetchAd()
            return
        }
        // The ad leaves the cache before showing so it is used only once; the dismissal and
        // failure callbacks reset isShowingAd and load a replacement.
        appOpenAd = null
        isShowingAd = true

        adToShow.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    isShowingAd = false

                    fetchAd()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    isShowingAd = false
                    Log.e(LOG_TAG, "App open ad failed to show: $adError")
                    fetchAd()
                }
            }
        try {
            adToShow.show(activity)
        } catch (exception: IllegalStateException) {
            isShowingAd = false
            Log.e(LOG_TAG, "App open ad was requested without a valid window", exception)
            fetchAd()
        }
    }

    private fun isEligibleActivity(activity: Activity): Boolean {
        if (isSelectingLanguage(activity)) return false

        // Google's own ad activity and finishing or destroyed activities are never used as hosts.
        return activity.javaClass.name != GOOGLE_AD_ACTIVITY_CLASS &&
                !activity.isFinishing &&
                !activity.isDestroyed
    }

    private fun isSelectingLanguage(activity: Activity?): Boolean {
        // An empty or missing "languageApp" in the "setting" preferences counts as still
        // selecting, so no activity is eligible until a language is saved.
        return activity is ConfigLanguage ||
                myApplication.getSharedPreferences("setting", Context.MODE_PRIVATE)
                    .getString("languageApp", "").isNullOrEmpty()
    }

    private fun isPurchases(): Boolean {
        val share = myApplication.getSharedPreferences("other", Context.MODE_PRIVATE)
        val dateNow = Calendar.getInstance().time
        val timeNow = Date(share.getLong("premiumEndDate", 0))
        // Example: a stored premiumEndDate later than now returns true; 0 (unset) or a past date
        // falls through to the stored "isPurchases" flag.
        if (!(timeNow == Date(0) || timeNow < dateNow)) return true

        return share.getBoolean("isPurchases", false)
    }

    companion object {
        private const val LOG_TAG = "AppOpenManager"
        private const val GOOGLE_AD_ACTIVITY_CLASS = "com.google.android.gms.ads.AdActivity"
        private const val MAX_WINDOW_FOCUS_ATTEMPTS = 30
        private const val WINDOW_FOCUS_RETRY_DELAY_MS = 100L
        private var isShowingAd = false
    }
}
