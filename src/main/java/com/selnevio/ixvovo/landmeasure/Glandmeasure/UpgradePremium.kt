/*
 * Shows the premium upgrade screen, loads store prices for two subscription plans and one one-time
 * product, and runs the purchase flow through a billing client built by PremiumBilling. onCreate
 * inflates the layout, finds the plan rows, wires their clicks and connects billing. A successful
 * connection fills in prices and runs any action queued while connecting. Each plan click checks
 * the current entitlement first, then either grants access from an existing purchase or launches
 * the store flow, whose result comes back through the client's update listener. Granting access
 * stores a shared-preferences flag, and onResume reads the stored purchase state to choose between
 * the premium and upgrade layouts.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityUpgradePremiumBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class UpgradePremium : BaseActivity() {
    companion object {
        private const val TAG = "UpgradePremium"
    }

    //region Variable
    lateinit var binding: ActivityUpgradePremiumBinding
    //endregion

    lateinit var layoutPremiumLL: LinearLayout
    lateinit var layoutNoPremiumLL: LinearLayout
    lateinit var premiumPeriodLL: LinearLayout
    lateinit var premiumLifelongLL: LinearLayout

    private lateinit var mBillingClient: BillingClient
    /**
     * Set while startConnection is in flight so a second connectBilling call does not open another
     * connection; either listener callback clears it.
     */
    private var isBillingConnecting = false
    /**
     * True only between launchBillingFlow and the next purchase update, so failures in updates
     * this screen did not launch are logged without showing a dialog.
     */
    private var isPurchaseFlowActive = false
    /**
     * Holds at most one action waiting for a ready client; a later withBillingReady call replaces
     * an earlier one that has not run yet.
     */
    private var pendingBillingAction: (() -> Unit)? = null
    /**
     * Purchase tokens already granted by this activity instance, so a purchase reaching
     * completePurchasedAccess from both the update listener and an entitlement query is saved and
     * acknowledged once.
     */
    private val handledPurchaseTokens = mutableSetOf<String>()

    /**
     * setEvent reads premiumPeriodLL and premiumLifelongLL, so setWidget must run first or those
     * lateinit reads throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpgradePremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)

        database()
        setWidget()
        setEvent()
        initBilling()
    }

    /**
     * Shows the promotion card only while the current minute lies between the start and end
     * bounds, both inclusive, with the end day in its caption; otherwise it hides the card.
     */
    private fun setViewPromotionValentine() {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val dateFormatSave = SimpleDateFormat("d MMM yyyy")
        var dateCurrent: Date? = null
        var dateStart: Date? = null
        var dateEnd: Date? = null
        try {
            val current: Long = Calendar.getInstance().timeInMillis
            // Formatting then parsing cuts the current time down to whole minutes, which matches
            // the minute precision of the bounds.
            dateCurrent = dateFormat.parse(dateFormat.format(current))
            try {
                dateStart = dateFormat.parse("2021-02-14 00:00")
                dateEnd = dateFormat.parse("2021-02-28 23:59")
            } catch (e: Exception) { }
        } catch (e: Exception) { }
        // Both checks must pass to show the card; the early return stops the final GONE from
        // overriding it.
        if (dateStart!! <= dateCurrent!!) {
            if (dateEnd!! >= dateCurrent!!) {
                binding.promotionValentineCV.visibility = View.VISIBLE
                binding.endDateTV.text =
                    getString(R.string.time_out) + " " + dateFormatSave.format(dateEnd)
                return
            }
        }
        binding.promotionValentineCV.visibility = View.GONE
    }

    private fun initBilling() {
        // The listener reads and clears the active-flow flag first, so only a failure after this
        // screen's own launch shows a dialog; an already-owned reply falls back to querying the
        // existing purchase.
        mBillingClient = PremiumBilling.createClient(this) { billingResult, purchases ->
            val purchaseFlowWasActive = isPurchaseFlowActive
            isPurchaseFlowActive = false
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // Only the first purchase that PremiumBilling accepts as active premium is
                    // granted, with an empty message, which makes intentNext call restart instead
                    // of showing an alert.
                    purchases?.firstOrNull { PremiumBilling.isActivePremiumPurchase(it) }?.let {
                        completePurchasedAccess(it, "")
                    }
                }
                BillingClient.BillingResponseCode.USER_CANCELED -> Unit
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> restorePurchase()
                else -> {
                    PremiumBilling.logBillingResult(TAG, "purchase update", billingResult)
                    if (purchaseFlowWasActive) showBillingError()
                }
            }
        }
        connectBilling()
    }

    /**
     * When the client is ready it refreshes prices and runs the queued action at once; otherwise
     * it starts one connection and does the same in the setup callback. A failed setup drops the
     * queued action, so a stale purchase cannot run after a later reconnect.
     */
    private fun connectBilling() {
        if (mBillingClient.isReady) {
            loadPrices()
            consumePendingBillingAction()
            return
        }
        if (isBillingConnecting) return
        isBillingConnecting = true
        mBillingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                isBillingConnecting = false
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    loadPrices()
                    consumePendingBillingAction()
                } else {
                    pendingBillingAction = null
                    PremiumBilling.logBillingResult(TAG, "billing setup", billingResult)
                    showBillingError()
                }
            }

            // A disconnect only clears the flag; nothing reconnects here, so the next
            // withBillingReady call starts a new connection.
            override fun onBillingServiceDisconnected() {
                isBillingConnecting = false
            }
        })
    }

    /**
     * Sends two independent queries, one for the monthly and yearly subscriptions and one for the
     * lifelong product, and each writes its price into two text views on the UI thread. A failed
     * query only logs, so the views keep the text they already had.
     */
    private fun loadPrices() {
        PremiumBilling.queryProductDetails(
            mBillingClient,
            listOf("full_option_month", "full_option_month_12"),
            BillingClient.ProductType.SUBS
        ) { billingResult, productDetails ->
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                PremiumBilling.logBillingResult(TAG, "load subscription prices", billingResult)
                return@queryProductDetails
            }
            productDetails.forEach { details ->
                val price = PremiumBilling.formattedPrice(details) ?: return@forEach
                runOnUiThread {
                    // Product ids other than the two requested fall through the when and change
                    // nothing.
                    when (details.productId) {
                        "full_option_month" -> {
                            // With a price string of 1.99 USD and R.string.month reading month,
                            // both views show 1.99 USD/month.
                            binding.pricePerMonthTV.text = "$price/${getString(R.string.month)}"
                            binding.priceSubMonthTV.text = "$price/${getString(R.string.month)}"
                        }
                        "full_option_month_12" -> {
                            binding.pricePerYearTV.text = "$price/${getString(R.string.year)}"
                            binding.priceSubTV.text = "$price/${getString(R.string.year)}"
                        }
                    }
                }
            }
        }
        PremiumBilling.queryProductDetails(
            mBillingClient,
            listOf("full_option_lifelong"),
            BillingClient.ProductType.INAPP
        ) { billingResult, productDetails ->
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                PremiumBilling.logBillingResult(TAG, "load one-time price", billingResult)
                return@queryProductDetails
            }
            // Only the first detail is used because the query asks for one product; no detail or
            // no price leaves the text unchanged.
            val price = productDetails.firstOrNull()?.let(PremiumBilling::formattedPrice) ?: return@queryProductDetails
            runOnUiThread {
                binding.priceLongLifeTV.text = "$price ${getString(R.string.lifelong)}"
                binding.priceInAppTV.text = "$price ${getString(R.string.lifelong)}"
            }
        }
    }

    /**
     * Assigns the four lateinit layouts that setEvent and onResume use, so it must run before
     * either of them.
     */
    private fun setWidget() {
        findViewById<TextView>(R.id.freeProjectItemLimitTV).text = "10"
        premiumPeriodLL = findViewById(R.id.premiumPeriodLL)
        premiumLifelongLL = findViewById(R.id.premiumLifelongLL)
        layoutPremiumLL = findViewById(R.id.layoutPremiumLL)
        layoutNoPremiumLL = findViewById(R.id.layoutNoPremiumLL)
    }

    /**
     * The monthly row buys full_option_month, the period row and the promotion card both buy
     * full_option_month_12, and the lifelong row buys the one-time product.
     */
    private fun setEvent() {
        binding.backLL.setOnClickListener { finish() }
        binding.premiumPeriodMonthLL.setOnClickListener {
            startPurchase("full_option_month", BillingClient.ProductType.SUBS)
        }
        premiumPeriodLL.setOnClickListener {
            startPurchase("full_option_month_12", BillingClient.ProductType.SUBS)
        }
        premiumLifelongLL.setOnClickListener {
            startPurchase("full_option_lifelong", BillingClient.ProductType.INAPP)
        }
        binding.promotionValentineCV.setOnClickListener {
            startPurchase("full_option_month_12", BillingClient.ProductType.SUBS)
        }
    }

    /**
     * Waits for a ready client, then asks for the current entitlement. PREMIUM grants access from
     * the first returned purchase with a message naming it, FREE launches the store flow, and
     * UNKNOWN shows the error dialog without launching. Non-OK sub-results are logged whatever the
     * status.
     */
    private fun startPurchase(productId: String, productType: String) {
        withBillingReady {
            // Check the current entitlement before launching a purchase.
            PremiumBilling.queryEntitlement(mBillingClient) { entitlement ->
                entitlement.billingResults
                    .filterNot { it.responseCode == BillingClient.BillingResponseCode.OK }
                    .forEach { PremiumBilling.logBillingResult(TAG, "check before purchase", it) }
                when (entitlement.status) {
                    PremiumBilling.EntitlementStatus.PREMIUM -> {
                        val purchase = entitlement.purchases.first()
                        completePurchasedAccess(purchase, currentPremiumMessage(purchase))
                    }
                    PremiumBilling.EntitlementStatus.FREE -> launchPurchaseFlow(productId, productType)
                    PremiumBilling.EntitlementStatus.UNKNOWN -> showBillingError()
                }
            }
        }
    }

    /**
     * Fetches details for the chosen product only, builds flow params from the matching entry and
     * launches the store UI on the UI thread. A failed query, a missing product or params that
     * cannot be built all end in the error dialog.
     */
    private fun launchPurchaseFlow(productId: String, productType: String) {
        PremiumBilling.queryProductDetails(
            mBillingClient,
            listOf(productId),
            productType
        ) { billingResult, productDetails ->
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                PremiumBilling.logBillingResult(TAG, "load purchase product", billingResult)
                showBillingError()
                return@queryProductDetails
            }
            val productDetail = productDetails.firstOrNull { it.productId == productId }
            val flowParams = productDetail?.let(PremiumBilling::buildBillingFlowParams)
            if (flowParams == null) {
                showBillingError()
                return@queryProductDetails
            }
            runOnUiThread {
                // The flag is set before launching so the update listener knows a later failure
                // belongs to this flow; it is reset here if the launch itself returns non-OK.
                isPurchaseFlowActive = true
                val result = mBillingClient.launchBillingFlow(this, flowParams)
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    isPurchaseFlowActive = false
                    PremiumBilling.logBillingResult(TAG, "launch purchase", result)
                    when (result.responseCode) {
                        // An already-owned reply goes to restorePurchase, so the user gets access
                        // from the existing purchase instead of an error.
                        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> restorePurchase()
                        BillingClient.BillingResponseCode.USER_CANCELED -> Unit
                        else -> showBillingError()
                    }
                }
            }
        }
    }

    /**
     * Grants access only when the entitlement is PREMIUM and has at least one purchase; any other
     * result shows the error dialog.
     */
    private fun restorePurchase() {
        withBillingReady {
            PremiumBilling.queryEntitlement(mBillingClient) { entitlement ->
                val purchase = entitlement.purchases.firstOrNull()
                if (entitlement.status == PremiumBilling.EntitlementStatus.PREMIUM && purchase != null) {
                    completePurchasedAccess(purchase, currentPremiumMessage(purchase))
                } else {
                    showBillingError()
                }
            }
        }
    }

    /**
     * Grants access once per purchase token: a purchase that is not active premium, or whose token
     * is already in the set, returns with nothing done. The flag is saved before acknowledging, so
     * access is kept even if acknowledgement fails; intentNext runs in both outcomes, and failures
     * are only logged.
     */
    private fun completePurchasedAccess(purchase: Purchase, successMessage: String) {
        if (!PremiumBilling.isActivePremiumPurchase(purchase) || !handledPurchaseTokens.add(purchase.purchaseToken)) return
        savePremiumEntitlement()
        PremiumBilling.acknowledgePurchase(mBillingClient, purchase) { success, result ->
            if (!success && result != null) {
                PremiumBilling.logBillingResult(TAG, "acknowledge purchase", result)
            }
            intentNext(successMessage)
        }
    }

    /**
     * Order id ABC and products [full_option_lifelong] give the alert text, then a line OrderId
     * :ABC and a line Product:full_option_lifelong; a null order id prints as empty, and several
     * products are joined with commas.
     */
    private fun currentPremiumMessage(purchase: Purchase): String =
        getString(R.string.alert_current_pro_version) +
            "\nOrderId :${purchase.orderId.orEmpty()}\nProduct:${purchase.products.joinToString()}"

    /**
     * Runs the action now when the client is ready; otherwise it queues the action and connects,
     * and the action runs once setup succeeds.
     */
    private fun withBillingReady(action: () -> Unit) {
        if (mBillingClient.isReady) {
            action()
            return
        }
        pendingBillingAction = action
        connectBilling()
    }

    /**
     * Clears the slot before invoking, so the action runs once even if it calls back into
     * connectBilling, which consumes the slot again when the client is ready.
     */
    private fun consumePendingBillingAction() {
        val action = pendingBillingAction ?: return
        pendingBillingAction = null
        action()
    }

    /**
     * apply writes asynchronously; intentNext later commits the same key synchronously on the UI
     * thread.
     */
    private fun savePremiumEntitlement() {
        getSharedPreferences("other", MODE_PRIVATE).edit().putBoolean("isPurchases", true).apply()
    }

    private fun showBillingError() {
        // Skips the dialog once the activity is finishing or destroyed, because billing callbacks
        // can arrive after the screen closes; the dialog is posted to the UI thread because
        // callers include billing callbacks.
        if (!isFinishing && !isDestroyed) {
            runOnUiThread {
                alertBase(this, getString(R.string.alert), getString(R.string.alert_fail_please_try_again))
            }
        }
    }

    //region Function
    private fun intentNext(alert: String) {
        // An empty message, as from a fresh purchase update, calls restart; any other message is
        // shown in an alert. The flag is committed before either step.
        runOnUiThread {
            spOther = getSharedPreferences("other", Context.MODE_PRIVATE)
            editorOther = spOther.edit()
            editorOther.putBoolean("isPurchases", true).commit()
            if (alert.isEmpty()) restart()
            else try { alertBase(this, getString(R.string.alert), alert) } catch (e: Exception) { }
        }
    }
    //endregion

    //region Base Function
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // handle arrow click here
        if (item.itemId == android.R.id.home) {
            finish() // close this Activity
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The layout is chosen again on every resume from the stored purchase state, so coming
        // back after a purchase shows it. The promotion date check runs only in the upgrade state,
        // and it can hide the card that was just made visible.
        if (isPurchases(this)) {
            binding.promotionValentineCV.visibility = View.GONE
            binding.premiumPlansContainer.visibility = View.GONE
            binding.premiumPlansContentSpacer.visibility = View.GONE
            binding.premiumPeriodMonthLL.visibility = View.GONE
            premiumPeriodLL.visibility = View.GONE
            premiumLifelongLL.visibility = View.GONE
            layoutPremiumLL.visibility = View.VISIBLE
            layoutNoPremiumLL.visibility = View.GONE
        } else {
            binding.promotionValentineCV.visibility = View.VISIBLE
            binding.premiumPlansContainer.visibility = View.VISIBLE
            binding.premiumPlansContentSpacer.visibility = View.VISIBLE
            binding.premiumPeriodMonthLL.visibility = View.VISIBLE
            premiumPeriodLL.visibility = View.VISIBLE
            premiumLifelongLL.visibility = View.VISIBLE
            layoutPremiumLL.visibility = View.GONE
            layoutNoPremiumLL.visibility = View.VISIBLE
            setViewPromotionValentine()
        }
    }

    override fun onDestroy() {
        // The isInitialized check covers an activity destroyed before initBilling assigned the
        // client.
        if (::mBillingClient.isInitialized) mBillingClient.endConnection()
        super.onDestroy()
    }

    private fun database() {}
}
//endregion
