/*
 * Decides whether the user holds a premium entitlement through Google Play Billing and prepares
 * purchase screens and price text. A client built by createClient is passed into every other call,
 * and the object itself holds no mutable state. queryEntitlement chains two async purchase
 * queries, subscriptions and then one-time products, keeps purchased items with a premium product
 * ID, and reduces the outcome to PREMIUM, FREE or UNKNOWN. Product details returned by
 * queryProductDetails feed buildBillingFlowParams and the price and period helpers, all of which
 * pick the first offer.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

object PremiumBilling {

    /**
     * These IDs, together with the legacy one below, make up the premium set, and a purchase
     * carrying any of them counts toward premium.
     */
    const val PRODUCT_MONTH = "full_option_month"
    const val PRODUCT_THREE_MONTHS = "full_option_month_3"
    const val PRODUCT_YEAR = "full_option_month_12"
    const val PRODUCT_LIFETIME = "full_option_lifelong"
    const val PRODUCT_LEGACY_PRO = "version_pro"

    /**
     * isPremiumEntitlement checks membership here, so a purchased product whose ID is not listed
     * never grants premium.
     */
    private val premiumProductIds = setOf(
        PRODUCT_MONTH,
        PRODUCT_THREE_MONTHS,
        PRODUCT_YEAR,
        PRODUCT_LIFETIME,
        PRODUCT_LEGACY_PRO
    )

    /**
     * UNKNOWN means no premium purchase was found and at least one query failed, which is
     * different from a confirmed FREE.
     */
    enum class EntitlementStatus {
        UNKNOWN,
        FREE,
        PREMIUM
    }

    /**
     * billingResults holds the subscriptions result first and the in-app result second, matching
     * the order of the queries.
     */
    data class EntitlementResult(
        val status: EntitlementStatus,
        val purchases: List<Purchase>,
        val billingResults: List<BillingResult>
    )

    /**
     * Pending purchases are enabled for one-time products, and the application context is used so
     * the client does not hold on to an Activity.
     */
    fun createClient(context: Context, purchasesUpdatedListener: PurchasesUpdatedListener): BillingClient {
        val pendingPurchasesParams = PendingPurchasesParams.newBuilder()
            .enableOneTimeProducts()
            .build()

        return BillingClient.newBuilder(context.applicationContext)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases(pendingPurchasesParams)
            .enableAutoServiceReconnection()
            .build()
    }

    /**
     * The INAPP query starts inside the SUBS callback, so callback fires once, after both results
     * are in.
     */
    fun queryEntitlement(
        billingClient: BillingClient,
        callback: (EntitlementResult) -> Unit
    ) {
        // Subscriptions are queried first, then one-time products; both results feed the status.
        queryPurchases(billingClient, BillingClient.ProductType.SUBS) { subscriptionsResult, subscriptionPurchases ->
            queryPurchases(billingClient, BillingClient.ProductType.INAPP) { inAppResult, oneTimePurchases ->
                val activePurchases = (subscriptionPurchases + oneTimePurchases).filter { isActivePremiumPurchase(it) }
                val subscriptionsQuerySucceeded = subscriptionsResult.responseCode == BillingClient.BillingResponseCode.OK
                val inAppQuerySucceeded = inAppResult.responseCode == BillingClient.BillingResponseCode.OK
                val hasPremiumPurchase = activePurchases.isNotEmpty()
                // For example, SUBS fails and INAPP succeeds with a purchased lifetime product,
                // giving PREMIUM; the same failure with no purchases gives UNKNOWN; both succeed
                // with none, giving FREE.
                val status = resolveEntitlementStatus(
                    subscriptionsQuerySucceeded = subscriptionsQuerySucceeded,
                    inAppQuerySucceeded = inAppQuerySucceeded,
                    hasPremiumPurchase = hasPremiumPurchase
                )
                callback(
                    EntitlementResult(
                        status = status,
                        purchases = activePurchases,
                        billingResults = listOf(subscriptionsResult, inAppResult)
                    )
                )
            }
        }
    }

    /**
     * Delegates to isPremiumEntitlement, which takes the state and IDs as plain values instead of
     * a Purchase.
     */
    fun isActivePremiumPurchase(purchase: Purchase): Boolean {
        return isPremiumEntitlement(purchase.purchaseState, purchase.products)
    }

    /**
     * Pending purchases do not count, and a purchase that lists several products qualifies if any
     * one of them is premium.
     */
    internal fun isPremiumEntitlement(purchaseState: Int, productIds: List<String>): Boolean {
        return purchaseState == Purchase.PurchaseState.PURCHASED &&
            productIds.any { it in premiumProductIds }
    }

    internal fun resolveEntitlementStatus(
        subscriptionsQuerySucceeded: Boolean,
        inAppQuerySucceeded: Boolean,
        hasPremiumPurchase: Boolean
    ): EntitlementStatus {
        // A found purchase wins even when the other query failed, while FREE requires both queries
        // to succeed.
        return when {
            hasPremiumPurchase -> EntitlementStatus.PREMIUM
            subscriptionsQuerySucceeded && inAppQuerySucceeded -> EntitlementStatus.FREE
            else -> EntitlementStatus.UNKNOWN
        }
    }

    /**
     * Maps the status to a nullable Boolean, where null stands for UNKNOWN.
     */
    internal fun storedEntitlementValue(status: EntitlementStatus): Boolean? {
        return when (status) {
            EntitlementStatus.PREMIUM -> true
            EntitlementStatus.FREE -> false
            EntitlementStatus.UNKNOWN -> null
        }
    }

    fun acknowledgePurchase(
        billingClient: BillingClient,
        purchase: Purchase,
        callback: (Boolean, BillingResult?) -> Unit
    ) {
        // An already acknowledged purchase reports success with a null result and makes no service
        // call.
        if (purchase.isAcknowledged) {
            callback(true, null)
            return
        }

        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient.acknowledgePurchase(acknowledgeParams) { billingResult ->
            callback(
                billingResult.responseCode == BillingClient.BillingResponseCode.OK,
                billingResult
            )
        }
    }

    /**
     * Every product ID gets the same productType, so subscriptions and one-time products need
     * separate calls.
     */
    fun queryProductDetails(
        billingClient: BillingClient,
        productIds: List<String>,
        productType: String,
        callback: (BillingResult, List<ProductDetails>) -> Unit
    ) {
        val products = productIds.map { productId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(productType)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(products)
            .build()

        billingClient.queryProductDetailsAsync(params) { billingResult, queryResult ->
            callback(billingResult, queryResult.productDetailsList)
        }
    }

    /**
     * Returns null for a subscription without an offer token, because Play requires one for
     * subscriptions. For one-time products the token is set only when present, and other product
     * types get no token.
     */
    fun buildBillingFlowParams(productDetails: ProductDetails): BillingFlowParams? {
        val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)

        val offerToken = when (productDetails.productType) {
            BillingClient.ProductType.SUBS -> {
                selectSubscriptionOffer(productDetails)?.offerToken
            }
            BillingClient.ProductType.INAPP -> {
                selectOneTimeOffer(productDetails)?.offerToken
            }
            else -> null
        }
        if (productDetails.productType == BillingClient.ProductType.SUBS && offerToken.isNullOrEmpty()) {
            return null
        }
        if (!offerToken.isNullOrEmpty()) {
            productDetailsParamsBuilder.setOfferToken(offerToken)
        }

        return BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParamsBuilder.build()))
            .build()
    }

    /**
     * For subscriptions the last pricing phase is the recurring price after any intro phases. For
     * example, phases [free for P1W, 4.99 per P1M] give "4.99".
     */
    fun formattedPrice(productDetails: ProductDetails): String? {
        return when (productDetails.productType) {
            BillingClient.ProductType.INAPP -> selectOneTimeOffer(productDetails)?.formattedPrice
            BillingClient.ProductType.SUBS -> selectSubscriptionOffer(productDetails)
                ?.pricingPhases
                ?.pricingPhaseList
                ?.lastOrNull()
                ?.formattedPrice
            else -> null
        }
    }

    /**
     * Uses the last pricing phase, so an intro period never shows up as the billing period.
     */
    fun subscriptionPeriod(productDetails: ProductDetails): String? {
        return selectSubscriptionOffer(productDetails)
            ?.pricingPhases
            ?.pricingPhaseList
            ?.lastOrNull()
            ?.billingPeriod
    }

    /**
     * The trial is the first phase priced at zero micros. For example, phases [0 micros P1W,
     * 4990000 micros P1M] give "P1W", and null when no phase is free.
     */
    fun trialPeriod(productDetails: ProductDetails): String? {
        return selectSubscriptionOffer(productDetails)
            ?.pricingPhases
            ?.pricingPhaseList
            ?.firstOrNull { it.priceAmountMicros == 0L }
            ?.billingPeriod
    }

    /**
     * Logs at warning level whatever the response code, with the operation name as prefix.
     */
    fun logBillingResult(tag: String, operation: String, billingResult: BillingResult) {
        Log.w(
            tag,
            "$operation responseCode=${billingResult.responseCode}, message=${billingResult.debugMessage}"
        )
    }

    /**
     * Adapts the client's async purchase listener into a Kotlin lambda and passes both values
     * through unchanged.
     */
    private fun queryPurchases(
        billingClient: BillingClient,
        productType: String,
        callback: (BillingResult, List<Purchase>) -> Unit
    ) {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(productType)
            .build()
        billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
            callback(billingResult, purchases)
        }
    }

    /**
     * Takes the first offer in the list Play returns, or null when the product has no subscription
     * offers.
     */
    private fun selectSubscriptionOffer(productDetails: ProductDetails): ProductDetails.SubscriptionOfferDetails? {
        return productDetails.subscriptionOfferDetails?.firstOrNull()
    }

    /**
     * Prefers the newer offer list. Because firstOrNull on an empty or null list yields null, it
     * then falls back to the deprecated single-offer property, which is why the deprecation
     * warning is suppressed.
     */
    @Suppress("DEPRECATION")
    private fun selectOneTimeOffer(productDetails: ProductDetails): ProductDetails.OneTimePurchaseOfferDetails? {
        return productDetails.oneTimePurchaseOfferDetailsList?.firstOrNull()
            ?: productDetails.oneTimePurchaseOfferDetails
    }
}
