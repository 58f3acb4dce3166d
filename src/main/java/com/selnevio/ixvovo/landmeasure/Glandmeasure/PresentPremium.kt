/*
 * Shows a premium subscription offer screen, reads the product id and whether the screen may be
 * dismissed from the Firebase Realtime Database, and shows the price and trial text from Google
 * Play Billing. Taps on continue go through withBillingReady, which runs the action at once or
 * queues it until the billing connection is set up. An entitlement check then completes access,
 * launches the purchase flow, or shows an error. Purchase updates arrive in the listener given to
 * PremiumBilling.createClient. completePurchasedAccess de-duplicates them by token, stores the
 * premium flag, acknowledges, and then either restarts or shows an alert through intentNext.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityPresentPremiumBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAskConsentPolicy
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.Ads
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class PresentPremium : BaseActivity() {
    lateinit var binding: ActivityPresentPremiumBinding
    /**
     * Default product id, used until the Firebase config replaces it. The continue button and
     * loadProductPrice both read it at the time they run, so a tap before Firebase answers uses
     * this default.
     */
    var purchasesId = "full_option_month_3"
    private lateinit var mBillingClient: BillingClient
    /**
     * Keeps a second startConnection from being issued while one is still pending. Both setup
     * callbacks clear it.
     */
    private var isBillingConnecting = false
    /**
     * Holds only one action. A second withBillingReady call before setup finishes replaces the
     * first, so only the latest action runs.
     */
    private var pendingBillingAction: (() -> Unit)? = null
    /**
     * Set just before launchBillingFlow. The purchase listener reads it and clears it, so a
     * generic failure shows a dialog only when it follows a flow the user started.
     */
    private var isPurchaseFlowActive = false
    /**
     * Purchase tokens already handled. Both the purchase listener and the entitlement queries can
     * report the same purchase, and this keeps saving, acknowledging and restarting to once per
     * token.
     */
    private val handledPurchaseTokens = mutableSetOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPresentPremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)
        database()
        setWidget()
        setEvent()
        // The price needs both a ready client and the product id. initBilling and the Firebase
        // callback each call loadProductPrice, and its guard makes whichever finishes second do
        // the work.
        initBilling()
        getProductPresentPremium()
        // The native ad is requested only when the stored purchase flag is not set.
        if (!isPurchases(this@PresentPremium)) { refreshAd(binding.layoutAdsNativeCV) }
    }

    private fun setWidget() {
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the paint flags already on the view and adds only
        // the underline.
        binding.continueAdsTV.paintFlags = binding.continueAdsTV.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.privacyPolicyTV.paintFlags = binding.privacyPolicyTV.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.termsServiceTV.paintFlags = binding.termsServiceTV.paintFlags or Paint.UNDERLINE_TEXT_FLAG


    }
    private fun setEvent() {
        binding.backCV.setOnClickListener { finish() }
        binding.privacyPolicyTV.setOnClickListener {
            // Picks the Thai policy URL when the current language code is "th", and the English
            // one for every other language.
            if (currentLanguage.language == "th") {
                DialogAskConsentPolicy.openCustomTab(this, DialogAskConsentPolicy.URL_TH)
            } else {
                DialogAskConsentPolicy.openCustomTab(this, DialogAskConsentPolicy.URL_EN)
            }
        }
        binding.termsServiceTV.setOnClickListener {
        }
        binding.continueAdsTV.setOnClickListener { finish() }
        // The product type is always SUBS, matching the type loadProductPrice queries for the same
        // id.
        binding.continueCV.setOnClickListener { startPurchase(purchasesId,BillingClient.ProductType.SUBS) }
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
    override fun onResume() {
        super.onResume()
    }

    //________________________________________ads
    private var nativeAd: NativeAd? = null

    private fun refreshAd(layoutAdsNativeCV: CardView) {
        // The ad view goes into ad_frame, which is found by id, while only the surrounding card is
        // passed in.
        val adFrame = findViewById<FrameLayout>(R.id.ad_frame)
        val builder = AdLoader.Builder(this, getString(com.selnevio.ixvovo.landmeasure.Glandmeasure.R.string.My_Native_Small))
        builder.forNativeAd { unifiedNativeAd ->
            try {
                val adView = this.layoutInflater.inflate(com.selnevio.ixvovo.landmeasure.Glandmeasure.R.layout.ad_unified_small, null) as NativeAdView
                Ads(this).populateUnifiedNativeAdSmallView(unifiedNativeAd, adView)
                adFrame.removeAllViews()
                adFrame.addView(adView)
                // The previous ad is destroyed only after its replacement is attached. The
                // reference is kept so onDestroy can release the ad that is showing.
                nativeAd?.destroy()
                nativeAd = unifiedNativeAd
            } catch (_: Exception) {
            }
        }
        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        builder.withNativeAdOptions(adOptions)
        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                // The card becomes visible only once an ad loads, and it is hidden again on any
                // load failure.
                layoutAdsNativeCV.visibility = View.VISIBLE
            }
            override fun onAdFailedToLoad(adError: LoadAdError) {
                layoutAdsNativeCV.visibility = View.GONE
            }
        }).build()
        adLoader.loadAd(AdRequest.Builder().build())
    }
    private fun getProductPresentPremium() {
        // The back button stays hidden until the config allows it. If the node is missing or the
        // read is cancelled, it stays hidden. A present node without an "optional" child defaults
        // to true, so the button shows.
        binding.backCV.visibility = View.GONE
        val database = FirebaseDatabase.getInstance()
        val myRef = database.getReference("appConfig/android/presentPremium")
        myRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.exists()) {
                    // A missing or null productId becomes "", and the activity then finishes
                    // before any price query runs.
                    purchasesId = dataSnapshot.child("productId").getValue(String::class.java) ?: ""
                    val optional = dataSnapshot.child("optional").getValue(Boolean::class.java) ?: true
                    binding.backCV.visibility = if (optional) View.VISIBLE else View.GONE
                    if (purchasesId.isEmpty()) {
                        finish()
                        return
                    }
                    loadProductPrice()
                }
            }
            override fun onCancelled(databaseError: DatabaseError) {
                Log.e("Firebase", "Error: ${databaseError.message}")
            }
        })
    }




    //_____________________________________billing
    private fun initBilling() {
        mBillingClient = PremiumBilling.createClient(this) { billingResult, purchases ->
            val isVisibleFlow = isPurchaseFlowActive
            isPurchaseFlowActive = false
            when (billingResult.responseCode) {
                BillingResponseCode.OK -> {
                    // An OK result with no active premium purchase among the updates does nothing.
                    val purchase = purchases.orEmpty().firstOrNull { PremiumBilling.isActivePremiumPurchase(it) }
                    if (purchase != null) {
                        // The empty message makes intentNext restart instead of showing an alert.
                        completePurchasedAccess(purchase, "")
                    }
                }
                BillingResponseCode.USER_CANCELED -> {
                    // A user cancel ends silently, with no error dialog.
                    return@createClient
                }
                BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    // When the item is already owned, ownership is re-read through restorePurchase
                    // instead of being treated as a failure.
                    restorePurchase()
                    return@createClient
                }
                else -> {
                    PremiumBilling.logBillingResult(TAG, "purchase update", billingResult)
                    if (isVisibleFlow) showBillingError()
                }
            }
        }
        connectBilling()
    }

    private fun connectBilling() {
        // When the client is already ready, the price is refreshed and any queued action runs
        // straight away.
        if (mBillingClient.isReady) {
            loadProductPrice()
            consumePendingBillingAction()
            return
        }
        if (isBillingConnecting) return
        isBillingConnecting = true
        mBillingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                isBillingConnecting = false
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    loadProductPrice()
                    consumePendingBillingAction()
                } else {
                    // A failed setup drops the queued action. The error dialog appears only if a
                    // user action was waiting, so the automatic connect from onCreate fails
                    // quietly.
                    val hadPendingAction = pendingBillingAction != null
                    pendingBillingAction = null
                    PremiumBilling.logBillingResult(TAG, "billing setup", billingResult)
                    if (hadPendingAction) showBillingError()
                }
            }

            override fun onBillingServiceDisconnected() {
                // Only clears the flag. The next withBillingReady call sees a client that is not
                // ready and connects again.
                isBillingConnecting = false
            }
        })
    }

    private fun loadProductPrice() {
        // Returns silently until the client exists, is ready and has a non-empty id, so the
        // earlier of its two callers is a no-op.
        if (!::mBillingClient.isInitialized || !mBillingClient.isReady || purchasesId.isEmpty()) return
        PremiumBilling.queryProductDetails(
            mBillingClient,
            listOf(purchasesId),
            BillingClient.ProductType.SUBS
        ) { billingResult, productDetailsList ->
            if (billingResult.responseCode != BillingResponseCode.OK) {
                PremiumBilling.logBillingResult(TAG, "load product price", billingResult)
                return@queryProductDetails
            }
            // Only details whose id equals the current purchasesId are used. If there is no match
            // or no formatted price, the description text stays unchanged.
            val details = productDetailsList.firstOrNull { it.productId == purchasesId } ?: return@queryProductDetails
            val formattedPrice = PremiumBilling.formattedPrice(details) ?: return@queryProductDetails
            // A trial period of "P7D" gives "7", which selects the trial wording. A period such as
            // "P1W" has no D component, gives null, and falls back to the plain price text.
            val trialDays = extractDaysFromPeriod(PremiumBilling.trialPeriod(details))
            val subscriptionPeriod = formatSubscriptionPeriod(PremiumBilling.subscriptionPeriod(details))
            val priceText = if (trialDays != null) {
                "Enjoy a $trialDays Day Free Trial - Then $formattedPrice / $subscriptionPeriod"
            } else {
                "Price: $formattedPrice / $subscriptionPeriod"
            }
            // The billing callback is not assumed to run on the main thread, so the TextView
            // update is posted to it.
            runOnUiThread { binding.conditionDescTV.text = priceText }
        }
    }

    fun extractDaysFromPeriod(period: String?): String? {
        val regex = Regex("""P(\d+)D""")
        // A null period is searched as "", so it yields null. For "P14D" group 1 is "14".
        return regex.find(period ?: "")?.groups?.get(1)?.value
    }
    /**
     * Checks Y, then M, then W, then D, and the first match wins. "P1M" becomes "1 " plus the
     * month string, "P1Y" becomes "1 year", and "P3W" becomes "3 week". Null gives "", and any
     * other text is returned unchanged.
     */
    private fun formatSubscriptionPeriod(period: String?): String {
        return when {
            period == null -> ""
            period.startsWith("P") -> when {
                period.contains("Y") -> period.substringAfter("P").substringBefore("Y") +" year"
                period.contains("M") -> period.substringAfter("P").substringBefore("M") +" "+ getString(R.string.month)
                period.contains("W") -> period.substringAfter("P").substringBefore("W") +" week"
                period.contains("D") -> period.substringAfter("P").substringBefore("D") +" day"
                else -> period
            }
            else -> period
        }
    }
    private fun startPurchase(productId: String, productType: String) {
        // Ownership is checked before buying, so an existing subscriber gets the current-plan
        // alert instead of a second purchase flow.
        withBillingReady {
            PremiumBilling.queryEntitlement(mBillingClient) { entitlement ->
                entitlement.billingResults
                    .filter { it.responseCode != BillingResponseCode.OK }
                    .forEach { PremiumBilling.logBillingResult(TAG, "check before purchase", it) }
                when (entitlement.status) {
                    PremiumBilling.EntitlementStatus.PREMIUM -> {
                        val purchase = entitlement.purchases.first()
                        completePurchasedAccess(purchase, currentPremiumMessage(purchase))
                    }
                    PremiumBilling.EntitlementStatus.FREE -> launchPurchaseFlow(productId, productType)
                    // When ownership cannot be determined, no purchase is launched and the error
                    // dialog is shown.
                    PremiumBilling.EntitlementStatus.UNKNOWN -> showBillingError()
                }
            }
        }
    }

    private fun launchPurchaseFlow(productId: String, productType: String) {
        PremiumBilling.queryProductDetails(mBillingClient, listOf(productId), productType) { billingResult, productDetailsList ->
            if (billingResult.responseCode != BillingResponseCode.OK) {
                PremiumBilling.logBillingResult(TAG, "load purchase product", billingResult)
                showBillingError()
                return@queryProductDetails
            }
            val productDetails = productDetailsList.firstOrNull { it.productId == productId }
            val flowParams = productDetails?.let { PremiumBilling.buildBillingFlowParams(it) }
            if (flowParams == null) {
                showBillingError()
                return@queryProductDetails
            }
            runOnUiThread {
                // Set before the launch so the purchase listener can see it. It is cleared again
                // if the launch result is not OK.
                isPurchaseFlowActive = true
                val result = mBillingClient.launchBillingFlow(this, flowParams)
                if (result.responseCode != BillingResponseCode.OK) {
                    isPurchaseFlowActive = false
                    PremiumBilling.logBillingResult(TAG, "launch purchase", result)
                    when (result.responseCode) {
                        // When the item is already owned, the entitlement is re-read and access is
                        // granted through restorePurchase.
                        BillingResponseCode.ITEM_ALREADY_OWNED -> restorePurchase()
                        BillingResponseCode.USER_CANCELED -> Unit
                        else -> showBillingError()
                    }
                }
            }
        }
    }

    private fun restorePurchase() {
        withBillingReady {
            PremiumBilling.queryEntitlement(mBillingClient) { entitlement ->
                val purchase = entitlement.purchases.firstOrNull()
                // Access is granted only when the status is PREMIUM and a purchase is present. Any
                // other result shows the error dialog.
                if (entitlement.status == PremiumBilling.EntitlementStatus.PREMIUM && purchase != null) {
                    completePurchasedAccess(purchase, currentPremiumMessage(purchase))
                } else {
                    showBillingError()
                }
            }
        }
    }

    private fun completePurchasedAccess(purchase: Purchase, message: String) {
        // The purchase must be active, and Set.add returns false for a token already seen, so a
        // repeated report returns here.
        if (!PremiumBilling.isActivePremiumPurchase(purchase) || !handledPurchaseTokens.add(purchase.purchaseToken)) return
        // The flag is written before acknowledging, so it is saved even if the acknowledge call
        // fails.
        savePremiumEntitlement()
        PremiumBilling.acknowledgePurchase(mBillingClient, purchase) { acknowledged, billingResult ->
            if (!acknowledged && billingResult != null) PremiumBilling.logBillingResult(TAG, "acknowledge purchase", billingResult)
            // Runs whether or not the acknowledge succeeded. A failure is only logged.
            intentNext(message)
        }
    }

    private fun currentPremiumMessage(purchase: Purchase): String {
        // Appends the order id, or "" when it is null, and the comma-joined product ids below the
        // current-plan message.
        return getString(R.string.alert_current_pro_version) +
            "\nOrderId :${purchase.orderId.orEmpty()}" +
            "\nProduct:${purchase.products.joinToString()}"
    }

    /**
     * When the client is not ready, the action is stored as the pending one and a connection is
     * started. consumePendingBillingAction runs it after a successful setup.
     */
    private fun withBillingReady(action: () -> Unit) {
        if (mBillingClient.isReady) {
            action()
            return
        }

        pendingBillingAction = action
        connectBilling()
    }

    private fun consumePendingBillingAction() {
        val action = pendingBillingAction ?: return
        // The slot is cleared before the action runs, so the action can queue a new one through
        // withBillingReady without it being wiped.
        pendingBillingAction = null
        action()
    }

    private fun savePremiumEntitlement() {
        // Writes the same "isPurchases" key in the "other" file that intentNext writes again.
        getSharedPreferences("other", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("isPurchases", true)
            .apply()
    }

    private fun showBillingError() {
        // No dialog is shown once the activity is finishing or destroyed.
        if (isFinishing || isDestroyed) return
        runOnUiThread {
            alertBase(this, getString(R.string.alert), getString(R.string.alert_fail_please_try_again))
        }
    }

    private fun intentNext(message: String) {
        runOnUiThread {
            // Sets the flag once more, synchronously through commit, before the restart, so the
            // flag is already stored when the app restarts.
            spOther = getSharedPreferences("other", Context.MODE_PRIVATE)
            editorOther = spOther.edit()
            editorOther.putBoolean("isPurchases", true)
            editorOther.commit()
            // An empty message comes from the purchase listener path and triggers a restart. A
            // non-empty one comes from the ownership checks and is shown as an alert.
            if (message.isEmpty()) {
                restart()
            } else {
                try {
                    alertBase(this, getString(R.string.alert), message)
                } catch (_: Exception) {
                }
            }
        }
    }

    override fun onDestroy() {
        // Ends the billing connection only if the client was created, then destroys the native ad
        // being held.
        if (::mBillingClient.isInitialized) mBillingClient.endConnection()
        nativeAd?.destroy()
        super.onDestroy()
    }

//___________________________________funStatic
companion object {
    /**
     * Log tag passed to every PremiumBilling.logBillingResult call in this activity.
     */
    private const val TAG = "PresentPremium"
}


//______________________database
    private fun database() {
    }


}
