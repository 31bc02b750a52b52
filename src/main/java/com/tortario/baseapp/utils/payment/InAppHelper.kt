/*
 * Manages a Play Billing client whose connection follows a Lifecycle. It registers itself as an
 * observer on construction, builds and connects the client on ON_CREATE, and ends the connection
 * on ON_DESTROY; it does neither when enablePendingPurchases is false. Every billing call goes
 * through the nullable billingClient and does nothing, or returns null, while no client exists.
 * Purchase updates go to the supplied listener and setup results go to billingResultCallback. Two
 * suspend functions wrap the callback calls in cancellable continuations.
 */
package com.tortario.baseapp.utils.payment

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.coroutineScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Wraps the Play Billing client for in-app purchases
 */
class InAppHelper(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val purchasesUpdatedListener: PurchasesUpdatedListener,
    private val enablePendingPurchases: Boolean,
    private val billingResultCallback: ((BillingResult) -> Unit)?
) : LifecycleObserver, BillingClientStateListener,
    PurchasesUpdatedListener {

    /**
     * Null until ON_CREATE builds it, and null again after ON_DESTROY; each operation below checks
     * it before use.
     */
    private var billingClient: BillingClient? = null

    /**
     * Reconnection count with the Google Play
     */
    private var reconnectAttempts = 0
    private var billingSetupFinished = false

    init {
        // A lifecycle that is already past CREATED brings a new observer up to its current state,
        // so ON_CREATE still reaches connectToBillingServer.
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun connectToBillingServer() {
        // With this flag false no client is ever built, so every later billing call returns early
        // or null.
        if (!enablePendingPurchases)
            return

        // This helper is registered as the purchases listener, so updates arrive in
        // onPurchasesUpdated and are forwarded from there.
        billingClient =
            BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()

        // The connection is asynchronous; its outcome arrives later in onBillingSetupFinished or
        // onBillingServiceDisconnected.
        billingClient?.startConnection(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun disconnectFromBillingServer() {
        if (!enablePendingPurchases)
            return

        billingClient?.endConnection()
        // Stops further lifecycle events from reaching this helper before the client reference is
        // dropped.
        lifecycle.removeObserver(this)
        billingClient = null
        billingSetupFinished = false
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        billingSetupFinished = true
        // The result is forwarded whatever its response code, so the callback must check for
        // failures itself.
        billingResultCallback?.invoke(billingResult)
    }

    override fun onBillingServiceDisconnected() {
        // Allows at most three reconnects over the helper's lifetime; the counter is never reset,
        // even after a successful setup.
        if (reconnectAttempts >= 3)
            return

        // DESTROYED ranks below CREATED, so no retry is scheduled once the lifecycle has been
        // destroyed.
        if (lifecycle.currentState >= Lifecycle.State.CREATED) {
            // The lifecycle's coroutine scope is cancelled on destroy, so a retry still waiting on
            // its one-second delay is dropped then.
            lifecycle.coroutineScope.launch {
                delay(1000)
                reconnectAttempts++

                billingClient?.startConnection(this@InAppHelper)
            }
        }
    }

    fun acknowledgePurchase(purchase: Purchase, callBack: () -> Unit) {
        val requestParams = purchase.toAcknowledgePurchaseParams()

        // The callback runs for any response code; with no client it never runs.
        billingClient?.acknowledgePurchase(requestParams) { callBack() }
    }

    fun consumePurchase(
        purchase: Purchase,
        onSuccess: (String) -> Unit,
        onFailed: () -> Unit
    ) {
        // Without a client, neither onSuccess nor onFailed is ever called.
        val token = billingClient ?: return

        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

        token.consumeAsync(consumeParams) { billingResult, purchaseToken ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Only an OK result delivers the token; every other code goes to onFailed with the
                // code discarded.
                ConsumeTokenCallback(onSuccess, purchaseToken).invoke()
            } else {
                ConsumeResponse(onFailed).invoke(billingResult.responseCode)
            }
        }
    }

    fun getSkuDetailsInfo(
        countrySku: String,
        subs: String,
        onSuccess: (SkuDetails) -> Unit,
        onFailed: () -> Unit
    ) {
        val skuList = listOf(countrySku)
        val skuDetailsParams =
            SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(subs)
                .build()

        // The query parameters are built first, but with no client neither callback runs.
        val token = billingClient ?: return

        token.querySkuDetailsAsync(skuDetailsParams) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // onSuccess runs only if the returned list contains an exact sku match; otherwise
                // neither callback is called.
                SkuDetailsMatch(skuDetailsList, countrySku, onSuccess).invoke()
            } else {
                SkuDetailsResponseFailure(onFailed).invoke(billingResult.responseCode)
            }
        }
    }

    fun launchBillingFlow(activity: Activity, billingFlowParams: BillingFlowParams): BillingResult? {
        return billingClient?.launchBillingFlow(activity, billingFlowParams) // 결제장 실행
    }

    fun queryPurchases(skuType: String): List<Purchase>? {
        val token = billingClient ?: return null

        // Returns null with no client or no purchase list; otherwise keeps only the purchases that
        // verifyPurchase accepts for their JSON and signature.
        return token.queryPurchases(skuType)?.purchasesList?.filter {
            verifyPurchase(it.originalJson, it.signature)
        }
    }

    fun queryPurchasesBySku(skuType: String, sku: String?): List<Purchase>? {
        // Also drops purchases whose state is not PURCHASED, such as pending ones.
        return queryPurchases(skuType)?.filter { it.sku.matchesSku(sku) && it.purchaseState == Purchase.PurchaseState.PURCHASED }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        purchasesUpdatedListener.onPurchasesUpdated(billingResult, purchases)
    }

    suspend fun acknowledgePurchase(purchase: Purchase) {
        // Resumes with Unit as soon as the acknowledge response arrives, whatever its response
        // code.
        suspendCancellableCoroutine<Unit> { cont ->
            if (cont.isActive) {
                billingClient?.acknowledgePurchase(purchase.toAcknowledgePurchaseParams(), ResumeOnResponse(cont))
            }
        }
    }

    suspend fun suspendGetSkuDetailsInfo(skuType: String, sku: String): SkuDetails? {
        // Resumes with the matching SkuDetails on an OK result, or resumes with an exception on
        // any other code.
        return suspendCancellableCoroutine<SkuDetails?> { cont ->
            if (cont.isActive) {
                getSkuDetailsInfo(skuType, sku, SkuDetailsResume(cont), SkuDetailsError(cont))
            }
        }
    }
}
