/*
 * Wraps a Google Play BillingClient for one lifecycle owner. The helper registers itself as a
 * lifecycle observer, connects when the owner is created and disconnects when it is destroyed, but
 * only while isGooglePayment is true. Query, acknowledge and consume calls forward to the current
 * client and turn its callbacks into lambdas, suspend results, or purchase lists filtered and
 * signature-checked through BillingUtils. Purchase updates from the client come to the helper,
 * which hands them to the injected listener. The connected flag is shared by setup, disconnection
 * and runWhenConnected, and while no client exists most calls do nothing or report null.
 */
package com.tortario.qanda.baseapp.util.payment

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.coroutineScope
import billing.BillingUtils
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.tortario.qanda.core.coroutines.launchCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import timber.log.Timber

/**
 * Implements PurchasesUpdatedListener itself so that the clients it builds report purchase updates
 * here; they are then forwarded to purchasesUpdatedListener.
 */
class InAppHelper constructor(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val purchasesUpdatedListener: PurchasesUpdatedListener,
    private val isGooglePayment: Boolean,
    private val setUpFinishedListener: ((BillingResult) -> Unit)?,
) : LifecycleObserver, BillingClientStateListener, PurchasesUpdatedListener {

    /**
     * Null until ON_CREATE or runWhenConnected builds a client, and null again after ON_DESTROY;
     * callers use safe calls, so with no client the request is dropped.
     */
    private var billingClient: BillingClient? = null
    /**
     * Set true by either setup callback and cleared only on ON_DESTROY; a service disconnection
     * leaves it unchanged.
     */
    private var connected = false
    /**
     * Incremented once per scheduled reconnect, after its delay, and compared with 3 before
     * another is scheduled.
     */
    private var retryCount = 0

    init {
        // Registering in init means the ON_CREATE handler still runs if the lifecycle has already
        // passed CREATED, because a late observer is sent the events it missed.
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun connectToBillingServer() {
        if (!isGooglePayment) {
            return
        }
        // A fresh client is built on each create, with this helper as its purchases listener.
        billingClient = createBillingClient()
        billingClient?.startConnection(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun disconnectFromBillingServer() {
        if (!isGooglePayment) {
            return
        }
        // The connection is ended before the field is nulled, and removing the observer stops
        // further lifecycle events for this helper.
        billingClient?.endConnection()
        lifecycle.removeObserver(this)
        billingClient = null
        connected = false
    }

    fun isConnected() = connected

    /**
     * Returns the client's BillingResult, or null when there is no client and no flow is started.
     */
    fun launchBillingFlow(activity: Activity, billingFlowParams: BillingFlowParams) =
        billingClient?.launchBillingFlow(activity, billingFlowParams)

    fun getPurchases(skuType: String, onResult: (List<Purchase>?) -> Unit) {
        // The elvis fires only when billingClient is null, because queryPurchasesAsync returns
        // Unit; in that case onResult gets null rather than an empty list. The response code is
        // ignored, and only purchases that pass BillingUtils.verifyPurchase are kept.
        billingClient?.queryPurchasesAsync(skuType) { _, purchases -> onResult(purchases.filter {
            BillingUtils.verifyPurchase(it.originalJson, it.signature)
        }) } ?: onResult(null)
    }

    fun getOriginalPurchases(skuType: String, onResult: (List<Purchase>?) -> Unit) = getPurchases(skuType) {
        onResult(it?.filter { purchase ->
            val accountId = purchase.products.firstOrNull().orEmpty()
            // purchaseState 1 is the library's PURCHASED state, so pending purchases are excluded.
            return@filter accountId.startsWith("qanda_original") && purchase.purchaseState == 1
        })
    }

    fun getPurchasesForSku(skuType: String, sku: String?, onResult: (List<Purchase>?) -> Unit) = getPurchases(skuType) {
        onResult(it?.filter { purchase ->
            val productId = purchase.products.firstOrNull()
            // Same PURCHASED filter as above, but the first product id is matched against sku
            // through BillingUtils.matchesSku.
            return@filter BillingUtils.matchesSku(productId, sku) && purchase.purchaseState == 1
        })
    }

    /**
     * Suspends until the acknowledge callback fires and resumes with Unit whatever the response
     * code, so the caller does not see the outcome.
     */
    suspend fun acknowledgePurchaseAndAwait(purchase: Purchase) =
        suspendCancellableCoroutine<Unit> { cont ->
            if (cont.isActive) {
                billingClient?.acknowledgePurchase(
                    BillingUtils.createAcknowledgePurchaseParams(purchase),
                    object : AcknowledgePurchaseResponseListener {
                        override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
                            cont.resume(Unit)
                        }
                    })
            }
        }

    suspend fun querySkuDetailsAndAwait(countrySku: String, subs: String) =
        suspendCancellableCoroutine<SkuDetails> { cont ->
            if (cont.isActive) {
                // A matching SkuDetails resumes the caller with that value, and a failed or
                // disconnected result resumes it with an exception whose message is Failed.
                querySkuDetails(countrySku, subs, {
                    cont.resume(it)
                }, {
                    cont.resumeWithException(Exception("Failed"))
                })
            }
        }

    suspend fun queryPurchaseHistoryAndAwait(skuType: String) =
        suspendCancellableCoroutine<List<PurchaseHistoryRecord>> { cont ->
            billingClient?.queryPurchaseHistoryAsync(skuType,
                object : PurchaseHistoryResponseListener {
                    override fun onPurchaseHistoryResponse(
                        billingResult: BillingResult,
                        purchaseHistoryRecordList: MutableList<PurchaseHistoryRecord>?,
                    ) {
                        // The isActive check keeps a cancelled caller from being resumed; it then
                        // resumes with the records, using an empty list when the client passes
                        // null.
                        if (cont.isActive) {
                            BillingUtils.handleBillingResult(billingResult = billingResult)
                            cont.resume(purchaseHistoryRecordList.orEmpty())
                        }
                    }
                })
        }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // connected is set before the listener runs, so the listener already sees isConnected() as
        // true.
        connected = true
        setUpFinishedListener?.invoke(billingResult)
    }

    override fun onBillingServiceDisconnected() {
        // Reconnects at most three times, one second apart, while the lifecycle is alive.
        if (retryCount >= 3) {
            return
        }
        // Once the owner is DESTROYED no reconnect is scheduled, and the lifecycle scope cancels a
        // delay that is still pending at destruction.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            lifecycle.coroutineScope.launchCoroutine {
                delay(1000)
                // The counter rises when the delayed attempt runs, not when it is scheduled.
                retryCount++
                billingClient?.startConnection(this@InAppHelper)
            }
        }
    }

    fun acknowledgePurchase(purchase: Purchase, onSuccess: () -> Unit, onFailed: (Int) -> Unit) {
        billingClient?.acknowledgePurchase(BillingUtils.createAcknowledgePurchaseParams(purchase)) { billingResult ->
            onAcknowledgeResponse(onSuccess, onFailed, billingResult)
        }
    }

    private fun onAcknowledgeResponse(
        onSuccess: () -> Unit,
        onFailed: (Int) -> Unit,
        billingResult: BillingResult,
    ) {
        // A disconnection reaches onFailed as code -1, and other failures arrive with the code
        // supplied by handleBillingResult.
        BillingUtils.handleBillingResult(
            billingResult = billingResult,
            onDisconnected = { onFailed(-1) },
            onFailed = { errorCode -> onFailed(errorCode) },
            onSuccess = onSuccess
        )
    }

    fun queryPurchaseHistory(
        skuType: String,
        sku: String?,
        countrySku: String,
        onAvailablePurchase: (Boolean) -> Unit,
    ) {
        billingClient?.queryPurchaseHistoryAsync(
            skuType, { billingResult, mutableList ->
                onPurchaseHistoryResponse(
                    onAvailablePurchase,
                    sku,
                    countrySku,
                    billingResult,
                    mutableList
                )
            }
        )
    }

    private fun onPurchaseHistoryResponse(
        onAvailablePurchase: (Boolean) -> Unit,
        sku: String?,
        countrySku: String,
        billingResult: BillingResult,
        purchaseHistoryRecord: List<PurchaseHistoryRecord>?,
    ) {
        Timber.d("PurchaseHistoryRecords : $purchaseHistoryRecord")
        // Reports whether the product may be bought. Failure or disconnection gives false. On
        // success, the first record whose first product passes matchesSku decides: it gives false
        // only when that product equals countrySku, and if no record matches the answer is true.
        // For example, a matching record under countrySku gives false, while a match under another
        // product id gives true.
        BillingUtils.handleBillingResult(
            billingResult = billingResult,
            onDisconnected = {
                onAvailablePurchase(false)
            },
            onFailed = {
                onAvailablePurchase(false)
            },
            onSuccess = {
                val purchaseRecord = purchaseHistoryRecord?.firstOrNull {
                    BillingUtils.matchesSku(it.products.firstOrNull(), sku)
                }
                if (purchaseRecord != null) {
                    onAvailablePurchase(purchaseRecord.products.firstOrNull() != countrySku)
                } else {
                    onAvailablePurchase(true)
                }
            }
        )
    }

    fun consumePurchase(purchase: Purchase, onSuccess: (String) -> Unit, onFailed: (Int) -> Unit) {
        // On success the callback receives the purchase token that the client returns.
        billingClient?.consumeAsync(
            BillingUtils.createConsumeParams(purchase)
        ) { billingResult, token ->
            onConsumeResponse(onFailed, onSuccess, billingResult, token)
        }
    }

    private fun onConsumeResponse(
        onFailed: (Int) -> Unit,
        onSuccess: (String) -> Unit,
        billingResult: BillingResult,
        token: String,
    ) {
        BillingUtils.handleBillingResult(
            billingResult = billingResult,
            onDisconnected = { onFailed(-1) },
            onFailed = { errorCode -> onFailed(errorCode) },
            onSuccess = {
                onSuccess(token)
            }
        )
    }

    fun runWhenConnected(block: () -> Unit) {
        // When not connected, a new client replaces the field and connects with its own listener
        // instead of this helper; when already connected, block runs at once.
        if (!connected) {
            billingClient = createBillingClient()
            billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // If connected was set in the meantime by the helper's own setup callback, the
                    // setup listener and block are both skipped.
                    if (!isConnected()) {
                        connected = true
                        setUpFinishedListener?.invoke(billingResult)
                        block()
                    }
                }

                override fun onBillingServiceDisconnected() {
                    // A disconnection here goes through the shared limited retry, which reconnects
                    // with the helper itself as listener, so block does not run again after a
                    // retry.
                    this@InAppHelper.onBillingServiceDisconnected()
                }

            })
        } else {
            block()
        }
    }

    fun findVerifiedPurchase(skuType: String, sku: String?, onResult: (Purchase?) -> Unit) {
        // Only the first purchase that matches sku is verified; if its signature fails, the result
        // is null even when a later match would pass. As in getPurchases, a missing client also
        // gives onResult(null).
        billingClient?.queryPurchasesAsync(skuType) { _, purchases -> onResult(purchases.firstOrNull {
            BillingUtils.matchesSku(
                it.products.firstOrNull(),
                sku
            )
        }?.takeIf {
            BillingUtils.verifyPurchase(it.originalJson, it.signature)
        }) } ?: onResult(null)
    }

    fun querySkuDetails(
        countrySku: String,
        subs: String,
        onSuccess: (SkuDetails) -> Unit,
        onFailed: () -> Unit,
    ) {
        // Parameters are built from countrySku and subs by BillingUtils, and the raw response goes
        // to onSkuDetailsResponse.
        billingClient?.querySkuDetailsAsync(BillingUtils.createSkuDetailsParams(countrySku, subs))
        { billingResult, mutableList ->
            onSkuDetailsResponse(
                onFailed,
                countrySku,
                onSuccess,
                billingResult,
                mutableList
            )
        }
    }

    private fun onSkuDetailsResponse(
        onFailed: () -> Unit,
        countrySku: String,
        onSuccess: (SkuDetails) -> Unit,
        billingResult: BillingResult,
        skuDetailList: MutableList<SkuDetails>?,
    ) {
        BillingUtils.handleBillingResult(
            billingResult = billingResult,
            onDisconnected = { onFailed() },
            onFailed = { onFailed() },
            onSuccess = {
                val skuDetails = BillingUtils.findSkuDetails(skuDetailList, countrySku)
                if (skuDetails == null) {
                    Timber.d("SkuDetails is null")
                } else {
                    onSuccess(skuDetails)
                }
            }
        )
    }

    fun createBillingClient(): BillingClient {
        // Each call builds a new client that reports purchase updates to this helper, with pending
        // purchases enabled.
        return BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases()
            .build()
    }

    /**
     * Collects the constructor arguments. build throws IllegalArgumentException when context,
     * lifecycle, the purchases listener or isGooglePayment was never set, while the setup listener
     * may stay null.
     */
    class Builder {
        private var context: Context? = null
        private var lifecycle: Lifecycle? = null
        private var isGooglePayment: Boolean? = null
        private var purchasesUpdatedListener: PurchasesUpdatedListener? = null
        private var setUpFinishedListener: ((BillingResult) -> Unit)? = null

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setGooglePayment(isGooglePayment: Boolean): Builder {
            this.isGooglePayment = isGooglePayment
            return this
        }

        fun setLifecycle(lifecycle: Lifecycle): Builder {
            this.lifecycle = lifecycle
            return this
        }

        fun setPurchasesUpdatedListener(purchasesUpdatedListener: PurchasesUpdatedListener): Builder {
            this.purchasesUpdatedListener = purchasesUpdatedListener
            return this
        }

        fun setSetUpFinishedListener(setUpFinishedListener: (BillingResult) -> Unit): Builder {
            this.setUpFinishedListener = setUpFinishedListener
            return this
        }

        fun build(): InAppHelper {
            return InAppHelper(
                context = context ?: throw IllegalArgumentException("Context must be not null"),
                lifecycle = lifecycle
                    ?: throw IllegalArgumentException("Lifecycle must be not null"),
                purchasesUpdatedListener = purchasesUpdatedListener
                    ?: throw IllegalArgumentException("PurchasesUpdatedListener must be not null"),
                isGooglePayment = isGooglePayment
                    ?: throw IllegalArgumentException("IsGooglePayment must be null"),
                setUpFinishedListener = setUpFinishedListener
            )
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Every update is forwarded unchanged, including failed results and null purchase lists.
        purchasesUpdatedListener.onPurchasesUpdated(billingResult, purchases)
    }

    companion object
}
