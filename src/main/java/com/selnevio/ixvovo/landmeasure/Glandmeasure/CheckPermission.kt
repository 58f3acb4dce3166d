/*
 * Runs the app's launch screen: it checks a remote version record, may show an update dialog,
 * requests permissions, checks the premium purchase state through Google Play Billing, and then
 * opens the next screen. Control passes in a fixed chain: checkAppUpdate, checkPermission,
 * timerCount, setInitBilling, queryPremiumEntitlement, then completePremiumBillingCheck or
 * completeBillingCheck, and finally intentNext. The billing steps share the attempt counter and
 * the completion and retry flags, and every delay and timeout is posted on one main-looper
 * handler. Each callback checks those flags first, so a late or stale callback can't run a step
 * twice or move to the next screen more than once.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityCheckPermissionBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.legacy.HandleLegacy
import com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.ConfigLanguage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.Permission
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.io.File
import java.util.Date

/**
 * Launch activity that decides between a forced or optional update, the language setup, or the
 * legacy migration screen, and records the premium flag in the "other" preferences on the way.
 */
class CheckPermission: BaseActivity() {

    /**
     * All times are in milliseconds. Retry delays grow with the attempt number, so attempt 1 waits
     * 750 ms and attempt 2 waits 1500 ms before the next try. A failure on attempt 3 ends the
     * check as UNKNOWN.
     */
    companion object {
        private const val TAG = "CheckPermission"
        private const val BILLING_START_DELAY_MS = 2_000L
        private const val BILLING_OPERATION_TIMEOUT_MS = 5_000L
        private const val BILLING_ACKNOWLEDGEMENT_TIMEOUT_MS = 2_500L
        private const val BILLING_RETRY_DELAY_MS = 750L
        private const val MAX_BILLING_ATTEMPTS = 3
    }

    /**
     * Both the five-second update timeout and the Firebase callbacks can call checkPermission, so
     * this flag lets startup begin only once.
     */
    private var isStartupInitialized = false
    /**
     * Set only by completeBillingCheck. Once it is true, every billing callback and runnable
     * returns early.
     */
    private var isBillingCheckComplete = false
    /**
     * Stays true from the moment a retry is posted until setInitBilling runs it. Callbacks from
     * the failed attempt are ignored while it is true.
     */
    private var isBillingRetryScheduled = false
    /**
     * Each billing callback captures this value when it is created and drops its result if a newer
     * attempt has started since.
     */
    private var billingAttempt = 0
    /**
     * Number of acknowledgement callbacks still outstanding. The last one to arrive finishes the
     * check.
     */
    private var pendingAcknowledgements = 0
    var mBillingClient: BillingClient? = null
    /**
     * Posting everything to the main looper means startBillingRunnable and the timeouts run on the
     * UI thread, and removeCallbacks can cancel them by identity.
     */
    private val billingHandler = Handler(Looper.getMainLooper())
    private val startBillingRunnable = Runnable { setInitBilling() }
    /**
     * Fires when billing setup or the entitlement query has not answered within
     * BILLING_OPERATION_TIMEOUT_MS, and treats that like a failure.
     */
    private val billingOperationTimeoutRunnable = Runnable {
        Log.w(TAG, "Billing operation timed out on attempt $billingAttempt")
        retryBillingOrContinue()
    }
    /**
     * The entitlement is already known to be premium when this is armed, so slow acknowledgements
     * still end the check as PREMIUM.
     */
    private val acknowledgementTimeoutRunnable = Runnable {
        completeBillingCheck(PremiumBilling.EntitlementStatus.PREMIUM)
    }

    lateinit var binding: ActivityCheckPermissionBinding
    /**
     * Shows the full-screen splash, slides the app icon up, and starts the update check that the
     * rest of startup depends on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        binding = ActivityCheckPermissionBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)


        val iconApp = findViewById<LinearLayout>(R.id.iconAppLL)
        iconApp.visibility = View.VISIBLE
        val slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up_normal)
        iconApp.startAnimation(slideUpAnimation)
        checkAppUpdate()
    }
    
    /**
     * If Firebase has not answered in 5 seconds, the timeout starts permissions. A later
     * onDataChange then returns because isStartupInitialized is already true.
     */
    private fun checkAppUpdate() {
        val timeoutHandler = android.os.Handler(Looper.getMainLooper())
        val timeoutRunnable = Runnable {
            android.util.Log.d("CheckUpdate", "Timeout: No internet or slow connection")
            checkPermission()
        }
        
        // 5 seconds timeout
        timeoutHandler.postDelayed(timeoutRunnable, 5000)
        
        // Falls back to 0 if the package lookup throws. With 0, any positive remote versionCode
        // offers an update. longVersionCode is truncated to Int.
        val currentVersionCode = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageManager.getPackageInfo(packageName, 0).longVersionCode.toInt()
            } else {
                packageManager.getPackageInfo(packageName, 0).versionCode
            }
        } catch (e: Exception) {
            0
        }

        val databaseRef = FirebaseDatabase.getInstance().getReference("appVersion/android")
        
        databaseRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                timeoutHandler.removeCallbacks(timeoutRunnable) // Success!
                if (isStartupInitialized || isFinishing || isDestroyed) return
                
                // If the version node is missing, no update is offered and startup continues.
                if (snapshot.exists()) {
                    // Missing children default to 0 or an empty string. With minVersionCode 0, a
                    // force update can't be triggered.
                    val latestVersionCode = snapshot.child("versionCode").getValue(Int::class.java) ?: 0
                    val minVersionCode = snapshot.child("minVersionCode").getValue(Int::class.java) ?: 0
                    val updateUrl = snapshot.child("loadAppUrl").getValue(String::class.java) ?: ""
                    val whatNewDesc = snapshot.child("whatNewDesc").getValue(String::class.java) ?: ""

                    var isForceUpdate = false
                    
                    // For example, current 10 with minimum 12 forces an update. Current 10, latest
                    // 11 and minimum 9 shows an optional dialog. Current 11 with latest 11 goes
                    // straight to checkPermission.
                    if (currentVersionCode < minVersionCode) {
                        isForceUpdate = true
                    }

                    // Check for update
                    if (latestVersionCode > currentVersionCode || isForceUpdate) {
                        showUpdateDialog(updateUrl, whatNewDesc, isForceUpdate)
                    } else {
                        checkPermission()
                    }
                } else {
                    checkPermission()
                }
            }

            // No update check is possible, so startup continues. The guard inside checkPermission
            // protects against a second call here.
            override fun onCancelled(error: DatabaseError) {
                timeoutHandler.removeCallbacks(timeoutRunnable) // Error!
                checkPermission()
            }
        })
    }

    /**
     * The dialog can't be dismissed by back or an outside tap, so the user has to press one of its
     * two buttons.
     */
    private fun showUpdateDialog(updateUrl: String, desc: String, isForceUpdate: Boolean) {
        val dialog = android.app.Dialog(this)
        dialog.setContentView(R.layout.dialog_update_app)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        
        val layoutParams = android.view.WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window?.attributes)
        layoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes = layoutParams
        
        dialog.setCancelable(false)

        val tvTitle = dialog.findViewById<android.widget.TextView>(R.id.tvTitle)
        val tvDesc = dialog.findViewById<android.widget.TextView>(R.id.tvDescription)
        val btnUpdate = dialog.findViewById<android.widget.Button>(R.id.btnUpdate)
        val btnLater = dialog.findViewById<android.widget.Button>(R.id.btnLater)
        tvDesc.text = desc

        // In force mode the second button closes every activity in the task, so startup never
        // continues. In optional mode it dismisses the dialog and continues startup.
        if (isForceUpdate) {
            btnLater.text = "Close App"
            btnLater.setOnClickListener { finishAffinity() } // ปิดเต็ม
        } else {
            btnLater.setOnClickListener { 
                dialog.dismiss()
                checkPermission()
            }
        }

        // If no app can open updateUrl, the dialog stays on screen. After a successful launch in
        // optional mode this activity finishes without running startup. In force mode the dialog
        // stays open behind the browser.
        btnUpdate.setOnClickListener {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))
            try {
                startActivity(browserIntent)
            } catch (e: android.content.ActivityNotFoundException) {
                Log.w(TAG, "No activity can open the update link", e)
                return@setOnClickListener
            }
            if (!isForceUpdate) {
                dialog.dismiss()
                finish() // ปิดแอพทันที
            }
        }

        dialog.show()
    }

    /**
     * Marks startup as begun before requesting permissions, then creates the directory and
     * schedules billing whether or not isAllow is true.
     */
    private fun checkPermission() {
        if (isStartupInitialized) return
        isStartupInitialized = true

        Permission.all(this, object : Permission.SelectListener {
            override fun onListener(isAllow: Boolean) {
                createDirectory()
                timerCount()
            }
        })
    }

    /**
     * Builds the mbtiles folder path under the external storage root. mkdirs also creates any
     * missing parent folders.
     */
    fun createDirectory() {
        val direct =  "${Environment.getExternalStorageDirectory().absolutePath}/Android/media/com.selnevio.ixvovo.landmeasure.Glandmeasure/files/mbtiles"
        val folder = File(direct)
        if (!folder.exists()) {
            folder.mkdirs()
        }
    }
    /**
     * Calls databaseInnit, then waits BILLING_START_DELAY_MS (2 s) before the first billing
     * attempt.
     */
    private fun timerCount() {
        databaseInnit(this)
        billingHandler.postDelayed(startBillingRunnable, BILLING_START_DELAY_MS)
    }

    /**
     * Starts one billing attempt. It bumps the attempt number, clears the retry flag, arms the
     * operation timeout, and replaces any earlier client after ending its connection.
     */
    private fun setInitBilling() {
        if (isBillingCheckComplete) return

        val attempt = ++billingAttempt
        isBillingRetryScheduled = false
        billingHandler.removeCallbacks(billingOperationTimeoutRunnable)
        billingHandler.postDelayed(billingOperationTimeoutRunnable, BILLING_OPERATION_TIMEOUT_MS)

        mBillingClient?.endConnection()
        // This purchase listener only completes the check when an active premium purchase arrives.
        // Other OK updates are ignored, and non-OK results are only logged.
        mBillingClient = PremiumBilling.createClient(this) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                val activePurchases = purchases.filter(PremiumBilling::isActivePremiumPurchase)
                if (activePurchases.isNotEmpty()) {
                    completePremiumBillingCheck(activePurchases)
                }
            } else {
                PremiumBilling.logBillingResult(TAG, "purchase update", billingResult)
            }
        }

        mBillingClient?.startConnection(object: BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Drops stale results. For example, if attempt 1 timed out and attempt 2 is
                // pending or running, a late setup callback from attempt 1 changes nothing.
                if (attempt != billingAttempt || isBillingCheckComplete || isBillingRetryScheduled) return

                billingHandler.removeCallbacks(billingOperationTimeoutRunnable)
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryPremiumEntitlement(attempt)
                } else {
                    PremiumBilling.logBillingResult(TAG, "billing setup", billingResult)
                    retryBillingOrContinue()
                }
            }

            override fun onBillingServiceDisconnected() {
                if (attempt != billingAttempt || isBillingCheckComplete || isBillingRetryScheduled) return
                Log.w(TAG, "Billing service disconnected")
                retryBillingOrContinue()
            }
        })
    }

    /**
     * Arms a fresh timeout for the query phase, so setup and query each get their own 5 seconds.
     */
    private fun queryPremiumEntitlement(attempt: Int) {
        val billingClient = mBillingClient
        if (billingClient == null) {
            retryBillingOrContinue()
            return
        }

        billingHandler.removeCallbacks(billingOperationTimeoutRunnable)
        billingHandler.postDelayed(billingOperationTimeoutRunnable, BILLING_OPERATION_TIMEOUT_MS)

        PremiumBilling.queryEntitlement(billingClient) { result ->
            if (attempt != billingAttempt || isBillingCheckComplete || isBillingRetryScheduled) return@queryEntitlement

            billingHandler.removeCallbacks(billingOperationTimeoutRunnable)
            result.billingResults
                .filterNot { it.responseCode == BillingClient.BillingResponseCode.OK }
                .forEach { PremiumBilling.logBillingResult(TAG, "query purchases", it) }

            // FREE ends the check at once. UNKNOWN goes to a retry, or ends as UNKNOWN once the
            // attempts are used up.
            when (result.status) {
                PremiumBilling.EntitlementStatus.PREMIUM -> completePremiumBillingCheck(result.purchases)
                PremiumBilling.EntitlementStatus.FREE -> completeBillingCheck(PremiumBilling.EntitlementStatus.FREE)
                PremiumBilling.EntitlementStatus.UNKNOWN -> retryBillingOrContinue()
            }
        }
    }

    /**
     * Stores the premium flag before acknowledging, so the flag is already true even if
     * acknowledgements fail or time out.
     */
    private fun completePremiumBillingCheck(purchases: List<Purchase>) {
        if (isBillingCheckComplete) return

        getSharedPreferences("other", MODE_PRIVATE)
            .edit()
            .putBoolean("isPurchases", true)
            .apply()

        val unacknowledgedPurchases = purchases.filterNot(Purchase::isAcknowledged)
        if (unacknowledgedPurchases.isEmpty()) {
            completeBillingCheck(PremiumBilling.EntitlementStatus.PREMIUM)
            return
        }

        val billingClient = mBillingClient
        if (billingClient == null) {
            completeBillingCheck(PremiumBilling.EntitlementStatus.PREMIUM)
            return
        }

        // The counter is set before any acknowledgement starts. With two purchases it goes 2, then
        // 1, then 0, and the zero completes the check. Callbacks that arrive after the timeout are
        // blocked by isBillingCheckComplete.
        pendingAcknowledgements = unacknowledgedPurchases.size
        billingHandler.removeCallbacks(acknowledgementTimeoutRunnable)
        billingHandler.postDelayed(
            acknowledgementTimeoutRunnable,
            BILLING_ACKNOWLEDGEMENT_TIMEOUT_MS
        )
        unacknowledgedPurchases.forEach { purchase ->
            PremiumBilling.acknowledgePurchase(billingClient, purchase) { success, result ->
                if (!success && result != null) {
                    PremiumBilling.logBillingResult(TAG, "acknowledge purchase", result)
                }

                pendingAcknowledgements -= 1
                if (pendingAcknowledgements == 0 && !isBillingCheckComplete) {
                    billingHandler.removeCallbacks(acknowledgementTimeoutRunnable)
                    completeBillingCheck(PremiumBilling.EntitlementStatus.PREMIUM)
                }
            }
        }
    }

    /**
     * Ignored once the check is complete or a retry is already queued, so several failure paths in
     * one attempt produce a single retry.
     */
    private fun retryBillingOrContinue() {
        if (isBillingCheckComplete || isBillingRetryScheduled) return

        billingHandler.removeCallbacks(billingOperationTimeoutRunnable)
        // With billingAttempt 1 the next try runs after 750 ms, and with 2 after 1500 ms. At 3 the
        // check ends as UNKNOWN, so at most three attempts run.
        if (billingAttempt < MAX_BILLING_ATTEMPTS) {
            isBillingRetryScheduled = true
            billingHandler.postDelayed(
                startBillingRunnable,
                BILLING_RETRY_DELAY_MS * billingAttempt
            )
        } else {
            completeBillingCheck(PremiumBilling.EntitlementStatus.UNKNOWN)
        }
    }

    /**
     * Idempotent finish. It cancels all pending billing runnables, writes the stored entitlement
     * only when storedEntitlementValue is non-null (otherwise the earlier value is kept), and
     * moves on.
     */
    private fun completeBillingCheck(status: PremiumBilling.EntitlementStatus) {
        if (isBillingCheckComplete) return

        isBillingCheckComplete = true
        billingHandler.removeCallbacks(startBillingRunnable)
        billingHandler.removeCallbacks(billingOperationTimeoutRunnable)
        billingHandler.removeCallbacks(acknowledgementTimeoutRunnable)
        PremiumBilling.storedEntitlementValue(status)?.let { isPurchases ->
            getSharedPreferences("other", MODE_PRIVATE)
                .edit()
                .putBoolean("isPurchases", isPurchases)
                .apply()
        }
        intentNext()
    }

    /**
     * Whether BookMapLandMeasure.db exists chooses between the legacy handler and the language
     * setup. The markType and data extras are forwarded when the launch intent has extras. finish
     * removes this screen from the back stack.
     */
    private fun intentNext() {
        databaseInnit(this)
        initProject()
        val intent = intent
        var isLegacy = false
        val diskLand = getDatabasePath("BookMapLandMeasure.db").toString()
        val file = File(diskLand)
        isLegacy = file.exists()
        if (!isLegacy) {
            val intentNext = Intent(applicationContext, ConfigLanguage::class.java)
            if (intent.extras != null) {
                intentNext.putExtra("markType", intent.getStringExtra("markType"))
                intentNext.putExtra("data", intent.getStringExtra("data"))
            }
            startActivity(intentNext)
            finish()
        } else {
            val intentNext = Intent(applicationContext, HandleLegacy::class.java)
            if (intent.extras != null) {
                intentNext.putExtra("markType", intent.getStringExtra("markType"))
                intentNext.putExtra("data", intent.getStringExtra("data"))
            }
            startActivity(intentNext)
            finish()
        }
    }

    /**
     * Runs only when there are no projects. It creates a default project, stores its id as
     * settingProjectLast, and moves the existing data, extended data, group, image and note rows
     * to that id.
     */
    private fun initProject() {
        val modelList = functionProject.modelList
        if (modelList.isNullOrEmpty()) {
            // Create new project
            val currentTimeString = Date().time.toString()
            val projectData = ModelProject()
            projectData.createDate = currentTimeString
            projectData.updateDate = currentTimeString
            //default project name and description
            projectData.projectName = getString(R.string.project_name) + " 1"
            projectData.projectDescription = getString(R.string.not_specified)
            val bitmap = BitmapFactory.decodeResource(this.resources,
                R.drawable.bg_green_land
            )
            projectData.projectImage = bitmapToByteArray(bitmap)

            // Insert project
            val projectId = functionProject.insert(projectData)
            settingProjectLast = "$projectId"

            // Update old data to new project id
            functionData.updateProjectId(projectId!!)
            functionExtendedData.updateProjectId(projectId!!)
            functionGroup.updateProjectId(projectId!!)
            functionImage.updateProjectId(projectId!!)
            functionNote.updateProjectId(projectId!!)

        }
    }

    /**
     * Cancels queued billing work so no runnable calls intentNext after destruction, then ends the
     * billing connection.
     */
    override fun onDestroy() {
        billingHandler.removeCallbacks(startBillingRunnable)
        billingHandler.removeCallbacks(billingOperationTimeoutRunnable)
        billingHandler.removeCallbacks(acknowledgementTimeoutRunnable)
        mBillingClient?.endConnection()
        mBillingClient = null
        super.onDestroy()
    }
}
