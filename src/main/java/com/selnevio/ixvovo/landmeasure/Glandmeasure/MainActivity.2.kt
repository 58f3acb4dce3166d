package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityMainBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ContentMainBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAskConsentPolicy
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.Ads
import com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.backupRecovery.Backup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.ToastUtil
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import java.util.ArrayList
import java.util.Date
import kotlin.math.max
import kotlin.math.min

class MainActivity : BaseMapMain(), View.OnTouchListener, OnMapReadyCallback
    , GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private lateinit var binding: ActivityMainBinding
    lateinit var contentMain: ContentMainBinding

    private var isBackupReminderChecking = false
    private var isBackupReminderClosed = false

    private var locationManager: LocationManager? = null
    private var mGoogleApiClient: GoogleApiClient? = null

    private var latLngs = ArrayList<LatLng>()
    private var latLngHistorys = ArrayList<ModelHistory>()

    private lateinit var MEASURE_TYPE_GPS : String
    private lateinit var MEASURE_TYPE_TARGET: String
    private lateinit var MEASURE_TYPE_TOUCH : String

    private var markType: String? = null
    private var status: String? = null
    private var measureMode: String? = null

    private fun restoreMeasureDraft(): Boolean {
        val savedLatLngTxt = getSettingMeasureDraftLatLng()
        if (savedLatLngTxt.isEmpty()) return false

        val savedProjId = getSettingMeasureDraftProjectId()
        // A draft saved under a different project is skipped but left stored, so it can still be
        // restored when that project is active again.
        if (savedProjId.isNotEmpty() && savedProjId != getSettingProjectLast()) return false

        // A draft text that fails to parse is wiped so the same broken value is not retried on
        // every start.
        val savedLatLngs = try {
            convertStringToLatLngOfRemem(savedLatLngTxt)
        } catch (e: Exception) {
            clearSettingMeasureDraft()
            arrayListOf()
        }

        if (savedLatLngs.isEmpty()) {
            clearSettingMeasureDraft()
            return false
        }

        // Unknown stored values fall back to area and target mode, so markType and measureMode are
        // never left null after a restore.
        markType = when (getSettingMeasureDraftMarkType()) {
            getMARK_TYPE_LENGTH() -> getMARK_TYPE_LENGTH()
            getMARK_TYPE_POINT() -> getMARK_TYPE_POINT()
            else -> getMARK_TYPE_AREA()
        }
        measureMode = when (getSettingMeasureDraftMode()) {
            MEASURE_TYPE_TOUCH -> MEASURE_TYPE_TOUCH
            MEASURE_TYPE_GPS -> MEASURE_TYPE_GPS
            else -> MEASURE_TYPE_TARGET
        }

        latLngs.clear()
        savedLatLngs.forEach { latLngs.add(it) }
        // History is reset and then seeded with the restored points, so undo cannot step back into
        // a previous session's points.
        latLngHistorys.clear()

        addHistory()
        setViewLandType()
        refreshMap()

        // A single point has no area to fit, so the camera just centres on it; otherwise it frames
        // every restored point.
        if (latLngs.size == 1) {
            centerCameraAnim(mMap, latLngs)
        } else {
            val builder = LatLngBounds.Builder()
            latLngs.forEach { builder.include(it) }
            val bounds = builder.build()
            val mapView = contentMain.mapView
            // Padding is a quarter of the map's shorter side, capped at 200 px: 600x1000 gives
            // 150, 1080x1920 gives 200.
            val mapPadding = min(200, min(mapView.width, mapView.height) / 4)
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, mapView.width, mapView.height, mapPadding))
        }
        return true
    }

    private fun saveMeasureDraft() {
        // Drafts are only written while measuring a new shape.
        if (status != "new") return

        // An empty shape removes the stored draft so an older one is not restored later.
        if (latLngs.isEmpty()) {
            clearSettingMeasureDraft()
            return
        }

        setSettingMeasureDraft(
            markType,
            measureMode,
            convertLatLngToStringOfRemem(latLngs),
            getSettingProjectLast()
        )
    }

    private fun setBackupReminderEvent() {
        contentMain.backupReminderCloseTV.setOnClickListener {
            isBackupReminderClosed = true
            showBackupReminder(false)
        }

        contentMain.backupReminderBackupTV.setOnClickListener {
            isBackupReminderClosed = true
            showBackupReminder(false)
            openBackupReminder()
        }
    }

    private fun checkBackupReminder() {
        // The checking flag stops overlapping cloud queries; the closed flag keeps the reminder
        // away for the rest of this activity's life.
        if (isBackupReminderClosed || isBackupReminderChecking) return

        val localLatestBackupDate = getLatestLocalBackupDate()
        // With no local record there is nothing to back up.
        if (localLatestBackupDate == null) {
            showBackupReminder(false)
            return
        }

        mAuth = FirebaseAuth.getInstance()
        user = mAuth.currentUser
        if (user == null) {
            showBackupReminder(true)
            return
        }

        isBackupReminderChecking = true
        FirebaseStorage.getInstance()
            .reference
            .child("backup")
            .child(user!!.uid)
            .listAll()
            .addOnSuccessListener { listResult ->
                if (listResult.items.isEmpty()){
                    finishBackupReminderCheck(true)
                    return@addOnSuccessListener
                }

                // Each item's metadata is fetched asynchronously; the decision is taken once every
                // request has completed, failed ones included.
                var completed = 0
                var cloudLatestBackupDate = 0L
                listResult.items.forEach { storageRef ->
                    storageRef.metadata
                        .addOnSuccessListener { metadata ->
                            val cloudDate = metadata.contentDisposition
                                ?.split(":", limit = 2)
                                ?.getOrNull(1)
                                ?.toLongOrNull()
                            if (cloudDate != null) {
                                cloudLatestBackupDate = max(cloudLatestBackupDate, cloudDate)
                            }
                        }
                        .addOnCompleteListener {
                            completed++
                            if (completed >= listResult.items.size) {
                                // Remind when there is no cloud backup, or the local data is newer
                                // and the last cloud backup is at least two weeks (in ms) old
                                val shouldRemind = cloudLatestBackupDate == 0L
                                        || localLatestBackupDate > cloudLatestBackupDate
                                        && Date().time - cloudLatestBackupDate >= 1209600000L
                                finishBackupReminderCheck(shouldRemind)
                            }
                        }
                }
            }
            .addOnFailureListener {
                // A listing failure also shows the reminder.
                finishBackupReminderCheck(true)
            }
    }

    private fun getLatestLocalBackupDate(): Long? {
        val latestBackup = getFunctionData().getLatestRecordForBackup() ?: return null
        // updateDate wins unless it is null or blank; a non-numeric date yields null, which hides
        // the reminder.
        return (latestBackup.updateDate?.takeIf { it.isNotBlank() } ?: latestBackup.createDate)?.toLongOrNull()
    }

    private fun finishBackupReminderCheck(isShow: Boolean) {
        // The flag is reset before the lifecycle check so a later check can still run after an
        // early return.
        isBackupReminderChecking = false
        if (isFinishing || isDestroyed) return
        showBackupReminder(isShow)
    }

    private fun showBackupReminder(isShow: Boolean) {
        // Once the user has closed the reminder, only hiding is allowed.
        if (isShow && isBackupReminderClosed) return

        // Stops a running fade-in so hiding cannot be undone by its end state.
        contentMain.backupReminderCV.animate().cancel()
        if (!isShow) {
            contentMain.backupReminderCV.visibility = View.GONE
            return
        }

        // Already shown: do not restart the fade-in.
        if (contentMain.backupReminderCV.visibility == View.VISIBLE) return

        contentMain.backupReminderCV.alpha = 0f
        contentMain.backupReminderCV.scaleX = 0.95f
        contentMain.backupReminderCV.scaleY = 0.95f
        contentMain.backupReminderCV.visibility = View.VISIBLE
        contentMain.backupReminderCV.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(180)
            .start()
    }

    private fun openBackupReminder() {
        mAuth = FirebaseAuth.getInstance()
        user = mAuth.currentUser
        // Sign-in is checked before premium status, so a signed-out user is sent to sign in first.
        when {
            user == null -> {
                startActivity(Intent(this, ViewAuthen::class.java))
                ToastUtil.show(this, getString(R.string.Sign_in))
            }

            !isPurchases(this) -> {
                startActivity(Intent(this, UpgradePremium::class.java))
                ToastUtil.show(this, getString(R.string.alert_function_for_premium))
            }

            else -> startActivity(Intent(this, Backup::class.java))
        }
    }

    private fun initPolicy() {
        mAuth = FirebaseAuth.getInstance()
        user = mAuth.currentUser
        // Only signed-in users are asked; declining closes this activity.
        if (user != null && !isAcceptPolicy()) {
            DialogAskConsentPolicy.dialogShow(this, getCurrentLanguage().language, object : DialogAskConsentPolicy.SelectListener {
                override fun onAccept() {
                    setAcceptPolicy()
                }

                override fun onnoAccept() {
                    finish()
                }

            })
        }
    }

    private fun updateInApp() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        // Installs a flexible update that has already finished downloading before checking for a
        // new one.
        appUpdateManager.completeUpdate()
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                ) {
                    appUpdateManager.startUpdateFlow(
                        appUpdateInfo,
                        this,
                        AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
                    )
                }
            }
    }

    private fun askForReview() {
        // FakeReviewManager is the Play library's testing manager.
        val manager = FakeReviewManager(this)
        val activity = this@MainActivity
        manager.requestReviewFlow().addOnCompleteListener { request ->
            when (request.isSuccessful) {
                true -> {
                    // We got the ReviewInfo object
                    val reviewInfo: ReviewInfo = request.result
                    val flow = manager.launchReviewFlow(activity, reviewInfo)
                    flow.addOnFailureListener() {
                        // Log error and continue with the flow
                        activity.logWarning("In-app review request failed, reason=$it")
                    }
                    flow.addOnFailureListener {
                        // Log error and continue with the flow
                        activity.logInfo("In-app review failure")
                    }
                    flow.addOnCompleteListener {
                        // The flow has finished
                        activity.logInfo("In-app review finished")
                    }
                }
                false -> {
                    // Log error and continue with the flow
                    activity.logWarning("In-app review request failed, reason=${request.exception}")
                }
            }
        }
    }

    // Both helpers show the message as a toast rather than writing to a log.
    private fun logInfo(s: String) {
        ToastUtil.show(baseContext, s)
    }

    private fun logWarning(s: String) {
        ToastUtil.show(baseContext, s)
    }

    private fun refreshAd(layoutAdsNativeCV: CardView) {
        // |||||||||||||||||||||||||||||||| Ads ||||||||||||||||||||||||||||||||
        val adFrame: FrameLayout = findViewById(R.id.ad_frame)

        val builder = AdLoader.Builder(this, getString(R.string.My_Native_Other))

        // If inflating or populating throws, the error is dropped and the frame keeps whatever it
        // held.
        builder.forNativeAd {
            try {
                val adView = layoutInflater
                    .inflate(R.layout.ad_unified_other, null) as NativeAdView

                Ads(this).populateUnifiedNativeAdView(it, adView)

                adFrame.removeAllViews()
                adFrame.addView(adView)
            } catch (e: Exception) {
            }
        }

        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()

        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()
        builder.withNativeAdOptions(adOptions)

        // The card is shown only once an ad has loaded and hidden on load failure.
        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                layoutAdsNativeCV.visibility = View.GONE
            }

            override fun onAdLoaded() {
                layoutAdsNativeCV.visibility = View.VISIBLE
            }
        })
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    // ||||||||||||||||| GPS ||||||||||||||||||||
    private fun initGPS() {
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API).build()

        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    private fun alertNoSupport(title: String, message: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_base_alert)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A transparent window background lets the layout's own shape show.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val titleTV = dialog.findViewById<TextView>(R.id.titleTV)
        val messageTV = dialog.findViewById<TextView>(R.id.messageTV)
        titleTV.text = title
        messageTV.text = message

        val okLL: LinearLayout = dialog.findViewById(R.id.okLL)
        okLL.setOnClickListener {
            dialog.dismiss()
        }
        // Not cancelable, so only the OK row dismisses it.
        dialog.setCancelable(false)
        dialog.show()

    }

    //!!!!!!!!!!!!!!!!!!!!!!!!!!!! DataBase!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
    private fun database() {
        databaseInnit(this)
    }
}
