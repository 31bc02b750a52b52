/*
 * Bridges React Native calls to Google Play Billing through the injected Billy wrapper, and
 * answers each JavaScript promise with a result map or a string error code. Product lookups query
 * product details on the IO dispatcher and return maps of sku, price and currency. A purchase runs
 * as one tracked job: it loads product details, launches the billing flow from the current
 * activity, then waits on Billy's purchase flow while a separate listener watches its error flow.
 * A purchased item is consumed and then confirmed with the server through
 * ConfirmInAppProductUseCase. All coroutines share one main-thread scope that is cancelled when
 * the module is invalidated.
 */
package com.tortario.qanda.react

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.module.annotations.ReactModule
import com.tortario.qanda.baseapp.util.payment.Billy
import com.tortario.qanda.core.react.mapToObject
import com.tortario.qanda.core.react.toList
import com.tortario.qanda.core.react.toMap
import com.tortario.qanda.domain.reactnative.model.IAPProductRequest
import com.tortario.qanda.domain.shop.model.Payload
import com.tortario.qanda.domain.shop.model.PayloadType
import com.tortario.qanda.domain.shop.usecase.ConfirmInAppProductUseCase
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlin.reflect.full.createInstance

@ReactModule(name = IAPModule.NAME)
class IAPModule(
    private val reactContext: ReactApplicationContext,
) : NativeIAPModuleSpec(reactContext) {

    /**
     * Resolved lazily from the Hilt entry point on first use, so constructing the module does not
     * touch the application graph.
     */
    private val billy: Billy by lazy { resolveBilly(module = this@IAPModule) }

    private val confirmInAppProductUseCase: ConfirmInAppProductUseCase by lazy {
        resolveConfirmInAppProductUseCase(module = this@IAPModule)
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the other launches in this scope; work
     * starts on Main, and billing queries are moved to IO explicitly with withContext.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Holds the running purchase so processPurchaseInternal can refuse a second one; it is cleared
     * in that job's finally block and cancelled by the error listener in performPurchase.
     */
    private var activePurchaseJob: Job? = null

    companion object {
        const val NAME = "IAPModule"

        /**
         * Both resolvers fetch the same ReactNativeEntryPoint from the application context and
         * differ only in the getter they call.
         */
        private fun resolveBilly(module: IAPModule): Billy {
            val applicationContext = module.reactContext.applicationContext
            val entryPoint = EntryPointAccessors.fromApplication(
                applicationContext,
                ReactNativeEntryPoint::class.java,
            )
            return entryPoint.getBilly()
        }

        private fun resolveConfirmInAppProductUseCase(module: IAPModule): ConfirmInAppProductUseCase {
            val applicationContext = module.reactContext.applicationContext
            val entryPoint = EntryPointAccessors.fromApplication(
                applicationContext,
                ReactNativeEntryPoint::class.java,
            )
            return entryPoint.getConfirmInAppProductUseCase()
        }

        /**
         * Reads the first pricing phase of the first subscription offer and converts micros to
         * major units, e.g. 4990000 micros becomes 4.99; returns null when there is no offer or no
         * phase.
         */
        private fun ProductDetails.subscriptionPrice(): Pair<Double, String>? =
            subscriptionOfferDetails
                ?.firstOrNull()
                ?.pricingPhases
                ?.pricingPhaseList
                ?.firstOrNull()
                ?.let { phase ->
                    phase.priceAmountMicros / 1_000_000.0 to phase.priceCurrencyCode
                }

        /**
         * Returns the one-time offer price in major units, or null when the product has no
         * one-time offer.
         */
        private fun ProductDetails.oneTimePrice(): Pair<Double, String>? =
            oneTimePurchaseOfferDetails?.let { offer ->
                offer.priceAmountMicros / 1_000_000.0 to offer.priceCurrencyCode
            }
    }

    override fun purchaseProduct(sku: String, productCode: String, promise: Promise?) {
        // A null promise leaves no caller to answer, so no purchase is started.
        if (promise == null) return

        // When billing is not connected yet, the purchase waits for the first true value from
        // isConnected; if none arrives within 30000 ms, the timeout rejects with BILLING_TIMEOUT.
        if (!billy.isBillingClientReady()) {
            coroutineScope.launch {
                try {
                    withTimeout(30000) {
                        // take(1) starts the purchase at most once even if the connection state
                        // emits true repeatedly; launchIn(this) makes the collector a child of the
                        // withTimeout block, so the timeout covers this wait.
                        billy.isConnected.filter { isReady -> isReady }.take(1)
                            .onEach { processPurchaseInternal(sku, promise) }.launchIn(this)
                    }
                } catch (e: TimeoutCancellationException) {
                    promise.reject(
                        "BILLING_TIMEOUT",
                        "Billing service failed to initialize within 30 seconds",
                    )
                }
            }
            return
        }

        // With a ready client the purchase starts straight away, without the timeout wrapper.
        processPurchaseInternal(sku, promise)
    }

    override fun restoreOrphanedTransaction(
        transactionId: String?,
        promise: Promise?,
    ) {
        promise?.reject(
            "NOT_IMPLEMENTED",
            "restoreOrphanedTransaction is not implemented yet",
        )
    }

    override fun restoreOrphanedTransactions(promise: Promise?) {
        promise?.reject(
            "NOT_IMPLEMENTED",
            "restoreOrphanedTransactions is not implemented yet",
        )
    }

    override fun getProductInfo(
        sku: String?,
        isSubscription: Boolean,
        promise: Promise?,
    ) {
        // Input and readiness are checked synchronously, so a missing sku or an unready client
        // rejects before any coroutine is launched.
        if (sku == null) {
            promise?.reject("INVALID_PARAMS", "SKU is required")
            return
        }

        if (!billy.isBillingClientReady()) {
            promise?.reject("BILLING_NOT_READY", "Billing service is not ready")
            return
        }

        // The flag selects the Play product type, which queryProductInfo also uses to pick the
        // price helper.
        val productType = if (isSubscription) {
            BillingClient.ProductType.SUBS
        } else {
            BillingClient.ProductType.INAPP
        }

        coroutineScope.launch {
            queryProductInfo(listOf(sku), productType, promise)
        }
    }

    override fun getProductInfoList(
        products: ReadableArray?,
        promise: Promise?,
    ) {
        // Null or empty input resolves with an empty array instead of rejecting, and does so even
        // when billing is not ready.
        if (products == null || products.size() == 0) {
            promise?.resolve(WritableNativeArray())
            return
        }

        if (!billy.isBillingClientReady()) {
            promise?.reject("BILLING_NOT_READY", "Billing service is not ready")
            return
        }

        coroutineScope.launch {
            try {
                // Each element becomes an IAPProductRequest: a map element goes through
                // mapToObject, and a null map or a mapping exception yields a createInstance
                // default; other element types are cast by their ReadableType, and any exception
                // there ends in QUERY_ERROR.
                val requestList = (0 until products.size()).map { index ->
                    val requestClass = IAPProductRequest::class
                    // mapToObject is only used when the request class is a data class and the
                    // element is a map.
                    if (requestClass.isData && products.getType(index) == ReadableType.Map) {
                        val map = products.getMap(index)
                        // A missing or unmappable entry falls back to a default instance
                        if (map != null) {
                            try {
                                map.mapToObject(requestClass) as IAPProductRequest
                            } catch (e: Exception) {
                                requestClass.createInstance()
                            }
                        } else {
                            requestClass.createInstance()
                        }
                    } else {
                        when (products.getType(index)) {
                            ReadableType.Null -> null as IAPProductRequest
                            ReadableType.Boolean -> products.getBoolean(index) as IAPProductRequest
                            ReadableType.Number -> when (requestClass) {
                                Int::class -> products.getInt(index) as IAPProductRequest
                                Double::class -> products.getDouble(index) as IAPProductRequest
                                Float::class -> products.getDouble(index).toFloat() as IAPProductRequest
                                Long::class -> products.getDouble(index).toLong() as IAPProductRequest
                                Any::class -> products.getDouble(index) as IAPProductRequest
                                else -> products.getDouble(index) as IAPProductRequest
                            }
                            ReadableType.String -> products.getString(index) as IAPProductRequest
                            ReadableType.Map -> products.getMap(index)?.toMap() as IAPProductRequest
                            ReadableType.Array -> products.getArray(index)?.toList() as IAPProductRequest
                            else -> throw IllegalArgumentException("Unsupported type at index $index")
                        }
                    }
                }

                if (requestList.isEmpty()) {
                    promise?.resolve(WritableNativeArray())
                    return@launch
                }

                // Requests are split by isSubscription so each product type is queried once, e.g.
                // [a(sub), b, c] queries SUBS with [a] and INAPP with [b, c].
                val subSkus = requestList.filter { it.isSubscription }.map { it.sku }
                val inAppSkus = requestList.filter { !it.isSubscription }.map { it.sku }

                // queryProductDetails yields one nullable ProductDetails per call, so
                // listOfNotNull adds at most one entry per product type and nothing for a null
                // result.
                val subDetails = if (subSkus.isEmpty()) emptyList() else withContext(Dispatchers.IO) {
                    listOfNotNull(billy.queryProductDetails(BillingClient.ProductType.SUBS, subSkus))
                }

                val inAppDetails = if (inAppSkus.isEmpty()) emptyList() else withContext(Dispatchers.IO) {
                    listOfNotNull(billy.queryProductDetails(BillingClient.ProductType.INAPP, inAppSkus))
                }

                val resultArray = WritableNativeArray()

                (subDetails + inAppDetails).forEach { details ->
                    val (price, currency) = details.subscriptionPrice()
                        ?: details.oneTimePrice()
                        ?: (0.0 to "")

                    // Each entry's price comes from the subscription phase if present, else the
                    // one-time offer, else 0.0 with an empty currency.
                    val productMap = WritableNativeMap().apply {
                        putString("sku", details.productId)
                        putDouble("price", price)
                        putString("currency", currency)
                    }

                    resultArray.pushMap(productMap)
                }

                promise?.resolve(resultArray)
            } catch (e: Exception) {
                // Mapping errors, cast failures and query failures all surface as QUERY_ERROR with
                // the cause attached.
                promise?.reject("QUERY_ERROR", "Failed to query product info list", e)
            }
        }
    }

    /**
     * Serves getProductInfo: queries on IO, then resolves one sku, price and currency map, or
     * rejects.
     */
    private suspend fun queryProductInfo(
        skus: List<String>,
        productType: String,
        promise: Promise?,
    ) {
        val queryProductDetails = withContext(Dispatchers.IO) {
            billy.queryProductDetails(productType, skus)
        }
        val productDetails = queryProductDetails

        if (productDetails == null) {
            // The message embeds the list's string form, e.g. "Product not found: [gold_pack]".
            promise?.reject("PRODUCT_NOT_FOUND", "Product not found: $skus")
            return
        }

        // Only the helper that matches the requested type is tried, so a subscription flag on a
        // one-time product yields 0.0 and an empty currency.
        val (price, currency) = if (productType == BillingClient.ProductType.SUBS) {
            productDetails.subscriptionPrice()
        } else {
            productDetails.oneTimePrice()
        } ?: (0.0 to "")

        val result = WritableNativeMap().apply {
            putString("sku", productDetails.productId)
            putDouble("price", price)
            putString("currency", currency)
        }

        promise?.resolve(result)
    }

    private fun processPurchaseInternal(sku: String, promise: Promise) {
        // Only one purchase runs at a time; a call made while the tracked job is active rejects at
        // once and leaves that job untouched.
        if (activePurchaseJob?.isActive == true) {
            promise.reject(
                "PURCHASE_IN_PROGRESS",
                "Another purchase is already in progress",
            )
            return
        }

        activePurchaseJob = coroutineScope.launch {
            try {
                performPurchase(sku, promise)
            } catch (e: Exception) {
                promise.reject(
                    "PURCHASE_ERROR",
                    "Failed to start purchase: ${e.message}",
                    e,
                )
            } finally {
                // Clearing in finally lets a new purchase start after success, failure or
                // cancellation.
                activePurchaseJob = null
            }
        }
    }

    /**
     * Details are always queried as INAPP, so this path covers one-time products only.
     */
    private suspend fun performPurchase(sku: String, promise: Promise) {
        val queryProductDetails = withContext(Dispatchers.IO) {
            billy.queryProductDetails(BillingClient.ProductType.INAPP, listOf(sku))
        }
        val productDetails = queryProductDetails

        if (productDetails == null) {
            promise.reject("PRODUCT_NOT_FOUND", "Product not found: $sku")
            return
        }

        // The activity is read after the IO query, at the moment the billing flow is launched.
        val activity = currentActivity
        if (activity == null) {
            promise.reject("NO_ACTIVITY", "Current activity is null")
            return
        }

        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .build()

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams))
            .build()

        // Any response other than OK rejects with that code in the message; no purchase or error
        // listener has been started at this point.
        val launchResult = billy.launchBillingFlow(activity, billingFlowParams)

        if (launchResult != BillingClient.BillingResponseCode.OK) {
            promise.reject(
                "LAUNCH_ERROR",
                "Failed to launch billing flow: $launchResult",
            )
            return
        }

        // Rejects with the first reported billing error and stops the running purchase
        val errorJob = coroutineScope.launch {
            // first() suspends until Billy reports an error, giving a response code and an
            // optional message.
            val (code, message) = billy.purchaseErrorFlow.first()

            // e.g. USER_CANCELED maps to ERR_IAP_CANCELLED, while an unlisted code such as 6
            // becomes PURCHASE_ERROR_6.
            val errorCode = when (code) {
                BillingClient.BillingResponseCode.USER_CANCELED -> "ERR_IAP_CANCELLED"
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
                else -> "PURCHASE_ERROR_$code"
            }

            promise.reject(errorCode, message ?: "Purchase failed with code: $code")
            // Cancelling the tracked purchase job ends its wait on purchaseFlow below.
            activePurchaseJob?.cancel()
        }

        try {
            // Lists that hold no purchase for this sku are skipped; the wait ends at the first
            // list that does.
            val purchases = billy.purchaseFlow
                .filter { list -> list.any { it.products.contains(sku) } }
                .first()

            // Stops the error listener once a matching purchase has arrived.
            errorJob.cancel()

            val purchase = purchases.find { it.products.contains(sku) }

            if (purchase == null) {
                promise.reject("PURCHASE_NOT_FOUND", "Purchase not found for SKU: $sku")
                return
            }

            processPurchase(purchase, promise)
        } catch (e: Exception) {
            errorJob.cancel()
            promise.reject("PURCHASE_ERROR", "Unexpected error during purchase: ${e.message}")
        }
    }

    private suspend fun processPurchase(
        purchase: Purchase,
        promise: Promise,
    ) {
        // Only PURCHASED continues to consumption; a pending purchase rejects instead of being
        // waited on.
        when (purchase.purchaseState) {
            Purchase.PurchaseState.PURCHASED -> {
                consumeAndConfirmPurchase(purchase, promise)
            }

            Purchase.PurchaseState.PENDING -> {
                promise.reject("PURCHASE_PENDING", "Purchase is pending")
            }

            Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                promise.reject("PURCHASE_UNSPECIFIED", "Purchase state is unspecified")
            }
        }
    }

    private suspend fun consumeAndConfirmPurchase(
        purchase: Purchase,
        promise: Promise,
    ) {
        // The first product id is sent as product_code, or an empty string when the purchase lists
        // none.
        val productId = purchase.products.firstOrNull() ?: ""

        // Consumption comes before server confirmation, so a failed consume means the server is
        // never called.
        val consumeResult = billy.consumePurchase(purchase)

        if (!consumeResult) {
            promise.reject("CONSUME_ERROR", "Failed to consume purchase")
            return
        }

        try {
            // A null orderId is sent as an empty string, and the payload is marked with the BUY
            // payload type.
            confirmInAppProductUseCase.execute(
                payload = Payload(
                    product_code = productId,
                    purchase_token = purchase.purchaseToken,
                    order_id = purchase.orderId ?: "",
                    payload_type = PayloadType.BUY.type,
                ),
            )

            // The caller receives status "success" and the orderId, empty when Play gave none.
            val result = WritableNativeMap().apply {
                putString("status", "success")
                putString("orderId", purchase.orderId ?: "")
            }

            promise.resolve(result)
        } catch (e: Exception) {
            promise.reject(
                "CONFIRM_ERROR",
                "Failed to confirm purchase with server: ${e.message}",
                e,
            )
        }
    }

    override fun invalidate() {
        super.invalidate()
        // Cancelling the shared scope stops pending queries, the error listener and any running
        // purchase, and the scope accepts no new launches afterwards.
        coroutineScope.cancel()
    }
}
