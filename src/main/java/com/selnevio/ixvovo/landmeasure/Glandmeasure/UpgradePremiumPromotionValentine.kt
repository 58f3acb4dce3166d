/*
 * Shows a promotional upgrade screen and runs a Play Billing subscription purchase from it.
 * onCreate creates the billing client and connects. Tapping the promotion card calls
 * startPurchase, which waits in withBillingReady until the client is connected, checks the current
 * entitlement, and then either grants access or launches the purchase flow. Purchase updates
 * arrive through the listener passed to createClient and, like restores, end in
 * completePurchasedAccess. That method records the entitlement once per purchase token,
 * acknowledges the purchase, and then restarts or shows a message. onResume uses the stored
 * premium flag to decide what is visible.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityUpgradePremiumPromotionValentineBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class UpgradePremiumPromotionValentine : BaseActivity() {

    /**
     * True from startConnection until the setup-finished or disconnect callback, so connectBilling
     * never starts a second attempt while one is running.
     */
    private var isBillingConnecting = false
    /**
     * Set just before launchBillingFlow. The purchase listener reads and clears it, so a failed
     * update shows an error only when this screen launched the flow.
     */
    private var isPurchaseFlowActive = false
    /**
     * Holds at most one deferred action, and a later withBillingReady call made before connection
     * replaces it. The action runs once setup succeeds and is dropped if setup fails.
     */
    private var pendingBillingAction: (() -> Unit)? = null
    private lateinit var mBillingClient : BillingClient
    lateinit var binding : ActivityUpgradePremiumPromotionValentineBinding

    private var purchasesId = "full_option_month_12"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpgradePremiumPromotionValentineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        database()
        setWidget()
        setEvent()
        initBilling()

    }

    /**
     * Shows the promotion card only while the current minute lies inclusively between the fixed
     * start and end instants. The label shows the end instant in day-month-year form.
     */
    private fun setViewPromotionValentine() {
        var startDate : Date? = null
        var endDate : Date? = null
        var currentDate : Date? = null
        val simpleDate = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val dateFormat = SimpleDateFormat("d MMM yyyy")
        try {
            // Formatting and then reparsing with the minute pattern drops seconds, so a time such
            // as 23:59:30 on the last day parses as 23:59 and still equals endDate.
            currentDate = simpleDate.parse(simpleDate.format(Calendar.getInstance().timeInMillis))
            startDate = simpleDate.parse("2021-02-14 00:00")
            endDate = simpleDate.parse("2021-02-28 23:59")

        }catch (e : Exception){}

        if(startDate!! <= currentDate!! && endDate!! >= currentDate){
            binding.promotionValentineCV.visibility = View.VISIBLE
            binding.endDateTV.text = "${getString(R.string.time_out)} ${dateFormat.format(endDate)}"
        } else {
            binding.promotionValentineCV.visibility = View.GONE
        }

    }

    private fun setEvent() {

        binding.backCV.setOnClickListener {
            finish()
        }

        binding.promotionValentineCV.setOnClickListener {
            purchasesId = "full_option_month_12"
            startPurchase(
                "full_option_month_12",
                BillingClient.ProductType.SUBS
            )
        }
    }

    private fun initBilling() {
        // The listener receives every purchase update for this client. On OK, only the first
        // purchase that passes isActivePremiumPurchase is completed, with an empty message, so
        // intentNext restarts instead of showing an alert.
        mBillingClient = PremiumBilling.createClient(this) { result, purchases ->
            val shouldShowErrorAfterUpdate = isPurchaseFlowActive
            isPurchaseFlowActive = false
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                (purchases ?: emptyList())
                    .firstOrNull { purchase -> PremiumBilling.isActivePremiumPurchase(purchase) }
                    ?.let { purchase ->
                        completePurchasedAccess(purchase, "")
                    }
            } else if (result.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                // The store reports an existing purchase. restorePurchase queries it and completes
                // access with the current-purchase message.
                restorePurchase()
            } else if (result.responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                PremiumBilling.logBillingResult("UpgradePremiumPromotion", "purchase update", result)
                if (shouldShowErrorAfterUpdate) {
                    showBillingError()
                }
            }
        }
        connectBilling()
    }

    private fun connectBilling() {
        // When the client is already connected, a queued action runs at once instead of starting a
        // reconnect.
        if (mBillingClient.isReady) {
            consumePendingBillingAction()
            return
        }

        if (isBillingConnecting) return
        isBillingConnecting = true

        mBillingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // Cleared in both callbacks so that a later connectBilling can try again.
                isBillingConnecting = false
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    consumePendingBillingAction()
                } else {
                    // An error appears only if an action was waiting, so the warm-up connection
                    // started from initBilling fails quietly.
                    val shouldShowError = pendingBillingAction != null
                    pendingBillingAction = null
                    PremiumBilling.logBillingResult("UpgradePremiumPromotion", "billing setup", result)
                    if (shouldShowError) {
                        showBillingError()
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                isBillingConnecting = false
            }
        })
    }

    /**
     * Checks the entitlement before buying, so an existing subscriber is given access instead of
     * going through a second purchase. Non-OK query results are only logged, and the status alone
     * chooses the branch.
     */
    private fun startPurchase(sku: String, product: String) {
        withBillingReady {
            PremiumBilling.queryEntitlement(mBillingClient) { entitlement ->
                entitlement.billingResults
                    .filter { result -> result.responseCode != BillingClient.BillingResponseCode.OK }
                    .forEach { result ->
                        PremiumBilling.logBillingResult(
                            "UpgradePremiumPromotion",
                            "check before purchase",
                            result
                        )
                    }

                when (entitlement.status) {
                    PremiumBilling.EntitlementStatus.PREMIUM -> {
                        // PREMIUM is expected to come with at least one purchase. The first one is
                        // completed with a message naming its order and products.
                        val premiumPurchase = entitlement.purchases.first()
                        completePurchasedAccess(
                            purchase = premiumPurchase,
                            message = currentPremiumMessage(premiumPurchase)
                        )
                    }
                    PremiumBilling.EntitlementStatus.FREE -> {
                        launchPurchaseFlow(sku, product)
                    }
                    // UNKNOWN neither grants access nor launches a purchase.
                    PremiumBilling.EntitlementStatus.UNKNOWN -> {
                        showBillingError()
                    }
                }
            }
        }
    }

    /**
     * Loads details for the single product id and picks the entry with a matching productId. A
     * failed query, a missing product or null flow parameters each end in the error alert.
     */
    fun launchPurchaseFlow(productId: String, productType: String) {
        PremiumBilling.queryProductDetails(mBillingClient, listOf(productId), productType) { result, skuDetailsList ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                PremiumBilling.logBillingResult("UpgradePremiumPromotion", "load purchase product", result)
                showBillingError()
                return@queryProductDetails
            }

            val skuDetails = skuDetailsList.firstOrNull { skuDetail ->
                skuDetail.productId == productId
            }
            val flowParams = skuDetails?.let { PremiumBilling.buildBillingFlowParams(it) }

            if (flowParams == null) {
                showBillingError()
                return@queryProductDetails
            }

            // launchBillingFlow takes this activity, so the launch and the flag update are posted
            // to the UI thread.
            runOnUiThread {
                // Set before launching so the listener treats the coming update as this screen's
                // flow. It is cleared again if the launch itself fails.
                isPurchaseFlowActive = true
                val launchResult = mBillingClient.launchBillingFlow(this, flowParams)
                if (launchResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    isPurchaseFlowActive = false
                    PremiumBilling.logBillingResult("UpgradePremiumPromotion", "launch purchase", launchResult)
                    if (launchResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                        restorePurchase()
                    } else if (launchResult.responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                        showBillingError()
                    }
                }

            }
        }
    }

    /**
     * This runs only after the store reports the item as owned, so any result other than PREMIUM
     * with a purchase, FREE included, is treated as a failure.
     */
    private fun restorePurchase() {
        withBillingReady {
            PremiumBilling.queryEntitlement(mBillingClient) { entitlement ->
                val premiumPurchase = entitlement.purchases.firstOrNull()
                if (entitlement.status == PremiumBilling.EntitlementStatus.PREMIUM && premiumPurchase != null) {
                    completePurchasedAccess(premiumPurchase, currentPremiumMessage(premiumPurchase))
                } else {
                    showBillingError()
                }
            }
        }
    }

    /**
     * Purchases that fail isActivePremiumPurchase are ignored, and a token already in
     * handledPurchaseTokens returns early. So when the listener and a restore report the same
     * purchase, saving, acknowledging and navigating happen once.
     */
    fun completePurchasedAccess(purchase: Purchase, message: String) {
        if (!PremiumBilling.isActivePremiumPurchase(purchase)) return
        if (!handledPurchaseTokens.add(purchase.purchaseToken)) return

        // The entitlement is saved before acknowledgement, and intentNext runs whether
        // acknowledgement succeeds or not.
        savePremiumEntitlement()
        PremiumBilling.acknowledgePurchase(mBillingClient, purchase) { success, result ->
            if (!success && result != null) {
                PremiumBilling.logBillingResult("UpgradePremiumPromotion", "acknowledge purchase", result)
            }
            intentNext(message)
        }
    }

    /**
     * With a null orderId the line reads "OrderId :" with nothing after it, and two products are
     * joined with ", ".
     */
    fun currentPremiumMessage(purchase: Purchase): String {
        return getString(R.string.alert_current_pro_version) +
            "\nOrderId :" + (purchase.orderId ?: "") +
            "\nProduct:" + purchase.products.joinToString()
    }

    /**
     * Runs the action now if the client is connected. Otherwise it queues the action as the single
     * pending one and starts a connection, or joins the one already running.
     */
    private fun withBillingReady(action: () -> Unit) {
        if (mBillingClient.isReady) {
            action()
        } else {
            pendingBillingAction = action
            connectBilling()
        }
    }

    private fun consumePendingBillingAction() {
        // Cleared before running so the same action cannot run twice if it leads back into
        // connectBilling.
        val action = pendingBillingAction ?: return
        pendingBillingAction = null
        action()
    }

    private fun savePremiumEntitlement() {
        getSharedPreferences("other", MODE_PRIVATE)
            .edit()
            .putBoolean("isPurchases", true)
            .apply()
    }

    fun showBillingError() {
        // Shows no alert once the activity is finishing or destroyed. The dialog is posted to the
        // UI thread because callers include billing callbacks.
        if (isFinishing || isDestroyed) return
        runOnUiThread {
            alertBase(
                this,
                getString(R.string.alert),
                getString(R.string.alert_fail_please_try_again)
            )
        }
    }

    /**
     * Writes the same isPurchases flag as savePremiumEntitlement, this time synchronously with
     * commit. It also keeps the preferences and the editor in spOther and editorOther.
     */
    private fun intentNext(msg: String){
        val sharedPreferences = getSharedPreferences("other", MODE_PRIVATE)
        spOther = sharedPreferences

        val editorOther = spOther.edit()
        this.editorOther = editorOther

        editorOther.putBoolean("isPurchases", true)
        editorOther.commit()

        // An empty message, as sent by the purchase listener, restarts the app. Any other message
        // is shown in an alert.
        if(msg.isEmpty()){
            restart()
        }
        else alertBase(this,getString(R.string.alert), msg)
    }

    private fun database() {

    }

    private fun setWidget() {

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Premium users see neither the promotion card nor the non-premium layout. For everyone
        // else the card is made visible first and hidden again by setViewPromotionValentine
        // outside the promotion window.
        if (isPurchases(this)) {
            binding.promotionValentineCV.visibility = View.GONE
            binding.layoutNoPremiumLL.visibility = View.GONE
        } else {
            binding.promotionValentineCV.visibility = View.VISIBLE
            binding.layoutNoPremiumLL.visibility = View.VISIBLE

            setViewPromotionValentine()
        }
    }

    override fun onDestroy() {
        // mBillingClient is lateinit, so this check avoids an exception when the activity is
        // destroyed before initBilling runs.
        if (::mBillingClient.isInitialized) {
            mBillingClient.endConnection()
        }
        super.onDestroy()
    }

    companion object {
        private const val TAG = "UpgradePremiumPromotion"
    }

    /**
     * Tokens completed during this activity instance. The set is not persisted, so a new instance
     * can complete the same purchase again.
     */
    private val handledPurchaseTokens = mutableSetOf<String>()

}
