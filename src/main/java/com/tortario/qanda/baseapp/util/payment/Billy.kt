/*
 * Keeps one Google Play BillingClient connection for the app and exposes store operations as
 * suspend functions. The client is built in onCreate, closed in onStop and rebuilt by
 * retryConnection whenever onStart or a resumed Billable activity posts to resumeEvents. Purchase
 * results come back through onPurchasesUpdated: failed codes go to purchaseErrorFlow, and
 * successful lists are filtered with verifyPurchase and published on purchaseFlow. Acknowledging
 * and reconnecting both retry with the same exponential delays, and BillingResponse sorts response
 * codes into the groups those retries branch on.
 */
package com.tortario.qanda.baseapp.util.payment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.queryPurchasesAsync
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Being a singleton matters because init registers activity callbacks and starts a collector: each
 * extra instance would add another set of both.
 */
@Singleton
class Billy @Inject constructor(
    private val application: Application,
) : DefaultLifecycleObserver,
    PurchasesUpdatedListener,
    BillingClientStateListener {

    /**
     * Assigned in onCreate and replaced on every reconnect attempt, so any call that reaches it
     * before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient
    /**
     * With one extra slot and DROP_OLDEST, tryEmit never fails, and a burst of resume signals
     * collapses into one pending signal instead of queuing several reconnect runs.
     */
    private val resumeEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Has no replay or buffer: emit suspends until current subscribers take the list, and a list
     * emitted while nobody collects is lost.
     */
    private val purchaseEvents = MutableSharedFlow<List<Purchase>>()
    val purchaseFlow: SharedFlow<List<Purchase>> = purchaseEvents.asSharedFlow()

    /**
     * A purchase the store refused or the user cancelled: its response code and message.
     */
    private val purchaseErrorEvents = MutableSharedFlow<Pair<Int, String?>>(extraBufferCapacity = 1)
    /**
     * A subscriber that arrives after the failure does not see it, because nothing is replayed.
     */
    val purchaseErrorFlow: SharedFlow<Pair<Int, String?>> = purchaseErrorEvents.asSharedFlow()

    /**
     * Set to true when setup finishes, whatever the response code, and back to false only when
     * onStop ends a ready connection.
     */
    private val connectionState = MutableStateFlow(false)
    val isConnected: StateFlow<Boolean> = connectionState.asStateFlow()

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others launched here;
     * Main runs them on the UI thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        // Timber.tag applies only to the next log call, so it is set again before every log line
        // in this class.
        Timber.tag(LOG_TAG)
        Timber.d("Billy hashCode ${hashCode()}")

        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                // Only activities implementing Billable trigger a reconnect; any other resumed
                // activity is ignored.
                if (activity is Billable) {
                    Timber.tag(LOG_TAG)
                    Timber.d("Billable invoke")
                    resumeEvents.tryEmit(Unit)
                }
            }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })

        // Every app start or Billable screen resume tries to restore the billing connection
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            // collectLatest cancels a reconnect run still inside its delay when a new signal
            // arrives, so only the latest signal's run continues.
            resumeEvents.collectLatest {
                retryConnection()
            }
        }
    }

    /**
     * Must run before any other member touches billingClient, because this is where the lateinit
     * client is first created.
     */
    override fun onCreate(owner: LifecycleOwner) {
        Timber.tag(LOG_TAG)
        Timber.d("Application onCreate")

        billingClient = createBillingClient()
        // A client that has just been built has not connected yet, so in practice this always
        // starts the connection.
        if (!isBillingClientReady()) {
            Timber.tag(LOG_TAG)
            Timber.d("BillingClient: Start connection...")
            billingClient.startConnection(this)
        }
    }

    /**
     * The computed ConnectionState is only logged, and the branches return FAILURE for every code
     * except OK.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Timber.tag(LOG_TAG)
        Timber.d("onBillingSetupFinished: $responseCode $debugMessage")
        when (responseCode) {
            BillingResponse.OK -> ConnectionState.SUCCESS
            BillingResponse.ITEM_ALREADY_OWNED -> ConnectionState.FAILURE
            in BillingResponse.TRANSIENT_STATES -> ConnectionState.FAILURE
            in BillingResponse.NON_TRANSIENT_STATES,
            in BillingResponse.UNKNOWN_STATES,
            -> ConnectionState.FAILURE
            else -> ConnectionState.FAILURE
        }.let { state ->
            Timber.tag(LOG_TAG)
            Timber.d("BillingResponse $state")
        }

        // Runs after the when for every code, so isConnected reports true even when setup failed.
        connectionState.value = true
    }

    override fun onBillingServiceDisconnected() {
        Timber.tag(LOG_TAG)
        Timber.d("onBillingServiceDisconnected")
    }

    @SuppressLint("BinaryOperationInTimber")
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Timber.tag(LOG_TAG)
        Timber.d("onPurchasesUpdated: $responseCode $debugMessage")
        // Every non-OK code, including a user cancel, is offered to error subscribers before the
        // branches below log it; tryEmit drops the event when the single buffer slot is full.
        if (responseCode != BillingClient.BillingResponseCode.OK) purchaseErrorEvents.tryEmit(responseCode to debugMessage)
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // The list can be null even on OK, and processPurchases then only logs it.
                if (purchases == null) {
                    Timber.tag(LOG_TAG)
                    Timber.d("onPurchasesUpdated: null purchase list")
                    processPurchases(null)
                } else {
                    processPurchases(purchases)
                }
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Timber.tag(LOG_TAG)
                Timber.d("onPurchasesUpdated: User canceled the purchase")
            }

            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                val message =
                    "onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The product ID must match and the APK you are using must be signed with release keys."
                Timber.tag(LOG_TAG)
                Timber.e(message)
            }

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Timber.tag(LOG_TAG)
                Timber.d("onPurchasesUpdated: The user already owns this item")
            }

            else -> {
                Timber.tag(LOG_TAG)
                Timber.e("onPurchasesUpdated: code=$responseCode, message=$debugMessage")
            }
        }
    }

    /**
     * Makes at most three attempts because the counter starts at 1 and stops below MAX_RETRY_COUNT
     * (4). Returns true on OK or ITEM_ALREADY_OWNED, and false on non-transient or unknown codes
     * or when the attempts run out.
     */
    suspend fun acknowledgePurchase(purchaseToken: String): Boolean {
        var currentRetry = 1
        while (currentRetry < MAX_RETRY_COUNT) {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()

            val result = billingClient.acknowledgePurchase(params)

            val responseCode = result.responseCode

            when {
                responseCode == BillingResponse.OK -> {
                    Timber.tag(LOG_TAG)
                    Timber.d("Acknowledge success - token: $purchaseToken")
                    return true
                }

                responseCode == BillingResponse.ITEM_ALREADY_OWNED -> {
                    Timber.tag(LOG_TAG)
                    Timber.d("Token $purchaseToken is already owned.")
                    return true
                }

                // Waits 2^n × 500 ms after attempt n: 1000, 2000 and 4000 ms for attempts 1 to 3.
                // After the third wait the loop ends and the method returns false.
                responseCode in BillingResponse.TRANSIENT_STATES -> {
                    delay(EXPO_BACKOFF_BASE.pow(currentRetry).toLong() * 500)
                    // Keeps the retry message from being logged after the last attempt, when no
                    // retry follows.
                    if (currentRetry < MAX_RETRY_COUNT - 1) {
                        Timber.tag(LOG_TAG)
                        Timber.d("Retrying($currentRetry) to acknowledge for token $purchaseToken - code: ${result.responseCode}, message: ${result.debugMessage}")
                    }
                }

                responseCode in BillingResponse.NON_TRANSIENT_STATES -> {
                    Timber.tag(LOG_TAG)
                    Timber.e("Failed to acknowledge for token $purchaseToken - code: ${result.responseCode}, message: ${result.debugMessage}")
                    return false
                }

                responseCode in BillingResponse.UNKNOWN_STATES -> {
                    Timber.tag(LOG_TAG)
                    Timber.e("Failed to acknowledge for token $purchaseToken - code: ${result.responseCode}, message: ${result.debugMessage}")
                    return false
                }
            }
            // A code in none of the groups, such as one not listed in BillingResponse, matches no
            // branch and is retried at once without a delay.
            currentRetry++
        }

        return false
    }

    /**
     * Registers this object as the purchase listener and enables pending purchases on the client
     * it builds. The retry loop calls this again whenever it needs a fresh client.
     */
    private fun createBillingClient(): BillingClient = BillingClient.newBuilder(
        application.applicationContext
            ?: throw IllegalArgumentException("Please provide a valid Context."),
    ).setListener(this).enablePendingPurchases().build()

    /**
     * Returns true only when the consume call answers with response code 0, the library's OK. Any
     * other code is logged and gives false, and the purchase's product IDs are logged on success.
     */
    suspend fun consumePurchase(purchase: Purchase): Boolean {
        val consumePurchaseResult = billingClient.consumePurchase(
            ConsumeParams.newBuilder().setPurchaseToken(
                requireNotNull(purchase.purchaseToken) { "Purchase token must be set" },
            ).build(),
        )
        if (consumePurchaseResult.billingResult.responseCode != 0) {
            Timber.tag(LOG_TAG)
            Timber.e("Error while consuming: ${consumePurchaseResult.billingResult.debugMessage} ${consumePurchaseResult.billingResult.responseCode}")
            return false
        }
        Timber.tag(LOG_TAG)
        Timber.d("Consumption successful")
        purchase.products.forEach { productId ->
            Timber.tag(LOG_TAG)
            Timber.d("productId $productId")
        }

        return true
    }

    /**
     * Returns the store's raw response code instead of a Boolean, leaving the caller to interpret
     * it.
     */
    suspend fun consumeToken(purchaseToken: String): Int {
        val consumePurchaseResult = billingClient.consumePurchase(
            ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(),
        )
        return consumePurchaseResult.billingResult.responseCode
    }

    fun isBillingClientReady(): Boolean {
        return billingClient.isReady
    }

    /**
     * When the client is not ready this only logs an error and still calls launchBillingFlow. The
     * code returned then reports the failure, and the purchase result itself arrives later in
     * onPurchasesUpdated.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Int {
        if (!isBillingClientReady()) {
            Timber.tag(LOG_TAG)
            Timber.e("launchBillingFlow: BillingClient is not ready")
        }

        val billingResult = billingClient.launchBillingFlow(activity, params)
        Timber.tag(LOG_TAG)
        Timber.d("launchBillingFlow: BillingResponse ${billingResult.responseCode} ${billingResult.debugMessage}")
        return billingResult.responseCode
    }

    /**
     * Verification and emission run in a coroutine on scope, so this returns before subscribers
     * receive the list. Purchases that fail verifyPurchase are dropped silently, which can leave
     * an empty list to emit.
     */
    private fun processPurchases(purchasesList: List<Purchase>?) {
        Timber.tag(LOG_TAG)
        Timber.d("processPurchases: ${purchasesList?.size} purchase(s)")
        if (purchasesList == null) {
            Timber.tag(LOG_TAG)
            Timber.d("processPurchases: Purchase list has null")
        } else {
            scope.launch {
                val validPurchases = purchasesList.filter { purchase ->
                    verifyPurchase(
                        purchase.originalJson,
                        purchase.signature,
                    )
                }
                purchaseEvents.emit(validPurchases)
            }
        }
    }

    /**
     * The ready check comes before the empty-list check. An empty productList therefore throws
     * IllegalArgumentException only while the client is ready, and returns null otherwise.
     */
    suspend fun queryProductDetails(productType: String, productList: List<String>): ProductDetails? {
        Timber.tag(LOG_TAG)
        Timber.d("queryProductDetails")
        if (!isBillingClientReady()) {
            Timber.tag(LOG_TAG)
            Timber.e("BillingClient is not ready")
            return null
        }

        // The parameter name is reused here, and every product gets the same productType.
        val productList = productList.map { productId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(productType)
                .build()
        }

        require(productList.isNotEmpty()) { "Product list cannot be empty." }

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build()

        val productDetailsResult = billingClient.queryProductDetails(queryProductDetailsParams)

        val billingResult = productDetailsResult.billingResult
        // A null result list is treated as empty, so that case also ends in the null return below.
        val productDetailsList = productDetailsResult.productDetailsList ?: emptyList()
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if (productDetailsList.isEmpty()) {
                Timber.tag(LOG_TAG)
                Timber.e("상품 정보가 하나도 없습니다")
                return null
            } else {
                Timber.tag(LOG_TAG)
                Timber.d("productsWithProductDetails size: ${productDetailsList.size}")
                // Only the first ProductDetails is returned even when several IDs were asked for.
                // Callers wanting more than one product must query them one at a time.
                val productDetail = productDetailsList.first()
                return productDetail
            }
        } else {
            Timber.tag(LOG_TAG)
            Timber.e("onProductDetailsResponse: $responseCode $debugMessage")
            return null
        }
    }

    /**
     * Passes the library result through unchanged, with no check of the client's state or the
     * response code.
     */
    suspend fun queryPurchaseHistory(productType: String): PurchaseHistoryResult =
        billingClient.queryPurchaseHistory(
            QueryPurchaseHistoryParams.newBuilder().setProductType(productType).build()
        )

    suspend fun queryPurchases(productType: String): List<Purchase> {
        val queryPurchaseResult = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(productType)
                .build(),
        )

        // Code 0 is OK. Returned purchases are only those passing verifyPurchase.
        if (queryPurchaseResult.billingResult.responseCode == 0) {
            return queryPurchaseResult.purchasesList.filter { purchase ->
                verifyPurchase(purchase.originalJson, purchase.signature)
            }
        } else {
            Timber.e("상품을 찾을 수 없습니다")
            // A failed query and an account with no purchases both give an empty list, so callers
            // cannot tell them apart.
            return emptyList()
        }
    }

    /**
     * Waits before each check, so even an already ready client costs one second. Makes up to three
     * attempts after waits of 1000, 2000 and 4000 ms, and each attempt builds a new client and
     * starts its connection.
     */
    private suspend fun retryConnection() {
        var currentRetry = 1
        while (currentRetry < MAX_RETRY_COUNT) {
            delay(EXPO_BACKOFF_BASE.pow(currentRetry).toLong() * 500)

            if (isBillingClientReady()) {
                return
            }

            Timber.tag(LOG_TAG)
            Timber.d("Retry Connection")
            // A client closed by endConnection cannot reconnect, hence a new client per attempt
            // instead of calling startConnection on the old one.
            billingClient = createBillingClient()
            billingClient.startConnection(this)
            currentRetry++
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        Timber.tag(LOG_TAG)
        Timber.d("Application onStart")
        // Sends the same signal as a Billable resume, so returning to the foreground starts the
        // reconnect loop.
        resumeEvents.tryEmit(Unit)
    }

    override fun onStop(owner: LifecycleOwner) {
        Timber.tag(LOG_TAG)
        Timber.d("Application onStop")

        // Ending the connection here is what makes the next onStart rebuild the client through
        // retryConnection.
        if (isBillingClientReady()) {
            Timber.tag(LOG_TAG)
            Timber.d("BillingClient can only be used once -- closing connection")
            billingClient.endConnection()
            connectionState.value = false
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {}
    override fun onPause(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {}

    /**
     * Groups response codes for the branching in acknowledgePurchase and onBillingSetupFinished.
     * OK and ITEM_ALREADY_OWNED belong to no set and are checked on their own.
     */
    class BillingResponse private constructor() {
        companion object {
            /**
             * Codes that acknowledgePurchase retries after a delay.
             */
            val TRANSIENT_STATES = setOf(
                BillingClient.BillingResponseCode.ERROR,
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            )

            /**
             * USER_CANCELED is grouped here, so a cancel during acknowledgement ends with false
             * instead of a retry.
             */
            val UNKNOWN_STATES = setOf(
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED,
                BillingClient.BillingResponseCode.USER_CANCELED,
            )

            /**
             * Codes that make acknowledgePurchase stop at once with false.
             */
            val NON_TRANSIENT_STATES = setOf(
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                BillingClient.BillingResponseCode.DEVELOPER_ERROR,
            )

            const val OK = BillingClient.BillingResponseCode.OK

            const val ITEM_ALREADY_OWNED = BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED

            fun isTransient(it: Int): Boolean {
                return it in TRANSIENT_STATES
            }

            fun isNonTransient(it: Int): Boolean {
                return it in NON_TRANSIENT_STATES
            }

            fun isUnknown(it: Int): Boolean {
                return it in UNKNOWN_STATES
            }
        }
    }

    /**
     * Used only to label the setup result in a log line.
     */
    enum class ConnectionState {
        SUCCESS,
        FAILURE,
    }

    companion object {
        const val LOG_TAG = "Billy"

        /**
         * Loops compare the counter with this value using < and start at 1, so it allows three
         * attempts, not four.
         */
        private const val MAX_RETRY_COUNT = 4
        /**
         * Base of the delay formula 2^n × 500 ms, so each wait doubles the previous one.
         */
        private const val EXPO_BACKOFF_BASE = 2.0
    }
}
