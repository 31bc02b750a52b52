/*
 * Tracks the user's subscription state by combining store purchases from billy with the membership
 * status from the server, and opens the store's purchase screen. Purchase updates from
 * billy.purchaseFlow go into purchaseUpdates and then through purchaseStatus, which checks a
 * matching purchase with the server and emits Loading and then the result. updatePremiumStatus
 * fetches the membership status, fills products with product codes and store ids, checks any owned
 * purchase and posts the result to premiumStatus on the main thread. The products map, purchase,
 * purchaseHistory, userStatus and premiumUsing are shared by these paths, so products must be
 * filled by updatePremiumStatus before purchases can be matched or verified.
 */
package com.tortario.qanda.baseapp.util.payment

import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.payment.repository.PaymentException
import com.tortario.qanda.data.payment.repository.PaymentStatus
import com.tortario.qanda.domain.account.usecase.GetUserIdUseCase
import com.tortario.qanda.domain.membership.model.PremiumProductCodes
import com.tortario.qanda.domain.membership.model.PremiumUserStatus
import com.tortario.qanda.domain.membership.usecase.GetMembershipUserStatusUseCase
import com.tortario.qanda.domain.payment.usecase.RequestVerifyPurchaseUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PremiumManager @Inject constructor(
    val localStore: LocalStore,
    private val verifyPurchaseUseCase: RequestVerifyPurchaseUseCase,
    private val membershipUserStatusUseCase: GetMembershipUserStatusUseCase,
    private val firebaseLogger: PremiumFirebaseLogger,
    private val userIdUseCase: GetUserIdUseCase,
    private val billy: Billy,
) {

    companion object {
        private const val LOG_TAG = "QandaPremiumManager"
    }

    /**
     * Read again on each access, so it follows the current locale flag; only PREMIUM mode restores
     * and clears the stored promotion code, sku and child id.
     */
    val mode: Mode
        get() = if (localStore.isKoreanLocale) Mode.PREMIUM else Mode.AD_FREE

    /**
     * Runs updatePremiumStatus off the main thread; the SupervisorJob keeps one failed child from
     * cancelling the scope for later updates.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val purchaseUpdates = MutableLiveData<List<Purchase>>()
    /**
     * Empty lists are dropped, and distinctUntilChanged skips a list equal to the previous one, so
     * the same update is not checked twice; switchMap builds a fresh liveData block for each list
     * that passes.
     */
    val purchaseStatus: LiveData<Event<PremiumStatus>> = MediatorLiveData<List<Purchase>>().apply {
        addSource(purchaseUpdates.distinctUntilChanged()) { purchases ->
            if (purchases.isNotEmpty()) {
                this.value = purchases
            }
        }
    }.switchMap { purchases ->
        liveData {
            val purchase = getSubscribePurchase(purchases) ?: return@liveData
            val accountId = purchase.accountIdentifiers?.obfuscatedAccountId ?: return@liveData
            val userId = userIdUseCase.getUserId().toString()
            Timber.tag(LOG_TAG).d("onPurchasesUpdated: Check Purchased Id $accountId | $userId")
            if (accountId != userId) return@liveData

            Timber.tag(LOG_TAG).d("onPurchasesUpdated:$purchase")
            emit(Event<PremiumStatus>(PremiumStatus.Loading))
            // The result also sets the logger's trial flag and premiumUsing; Loading and Failed
            // leave premiumUsing unchanged.
            emit(Event(verifyPurchase(purchase).also {
                val isFreeTrialUser = it is PremiumStatus.Using.FreeTrial || it is PremiumStatus.NotUsing.FreeTrialAvailable
                if (it is PremiumStatus.Using || it is PremiumStatus.NotUsing) {
                    firebaseLogger.params.isTrial = isFreeTrialUser
                }
                premiumUsing = when (it) {
                    is PremiumStatus.Using -> true
                    is PremiumStatus.NotUsing -> false
                    else -> premiumUsing
                }
            }))
        }
    }

    private val _premiumStatus = MutableLiveData<PremiumStatus>()
    /**
     * A map lambda runs only while the mapped LiveData has an active observer, so without an
     * observer on premiumInitialStatus or premiumStatus these side effects, including the
     * premiumUsing update, do not happen.
     */
    val premiumInitialStatus: LiveData<PremiumStatus> = _premiumStatus.map {
        val isFreeTrialUser = it is PremiumStatus.Using.FreeTrial || it is PremiumStatus.NotUsing.FreeTrialAvailable
        if (it is PremiumStatus.Using || it is PremiumStatus.NotUsing) {
            firebaseLogger.params.isTrial = isFreeTrialUser
        }
        premiumUsing = when (it) {
            is PremiumStatus.Using -> true
            is PremiumStatus.NotUsing -> false
            else -> premiumUsing
        }

        it
    }

    val premiumStatus: LiveData<PremiumStatus>
        get() = premiumInitialStatus

    /**
     * Written only by the mappings in purchaseStatus and premiumInitialStatus; stays false until a
     * Using status passes through one of them.
     */
    private var premiumUsing = false

    val isPremiumUsing: Boolean
        get() = premiumUsing
    private var purchase: Purchase? = null
    var userStatus: PremiumUserStatus? = null
        private set

    /**
     * Holds only records whose products appear in products.values; replaced by verifyPurchase and
     * updatePremiumStatus.
     */
    var purchaseHistory: List<PurchaseHistoryRecord> = emptyList()
        private set
    /**
     * One entry per product per record, so a product bought more than once appears more than once.
     */
    val purchasedProductIds: List<String>
        get() = arrayListOf<String>().apply {
            purchaseHistory.forEach { addAll(it.products) }
        }

    // Product Code to Sku (the promotion page adds the code it asks the store for)
    val products = hashMapOf<String, String>()

    /**
     * Lets a new updatePremiumStatus call cancel the previous run, so the most recent call is the
     * one that normally posts a status.
     */
    private var updateJob: Job? = null

    init {
        // Collected on MainScope because MutableLiveData.value may only be set on the main thread.
        billy.purchaseFlow.onEach {
            purchaseUpdates.value = it
        }.launchIn(MainScope())
    }

    /**
     * Product ids of all currently owned subscriptions, not filtered by products.
     */
    suspend fun getAllSubscriptionProductIds(): List<String> =
        billy.queryPurchases(BillingClient.ProductType.SUBS).flatMap { it.products }

    /**
     * Uses the no-trial product and takes the first pricing phase of its first offer; null when
     * the details, offers or phases are missing.
     */
    suspend fun getPricingPhase(codes: PremiumProductCodes): ProductDetails.PricingPhase? {
        val productId = codes.codesPerType.withOutTrial.productCode
        val product = billy.queryProductDetails(
            BillingClient.ProductType.SUBS,
            listOf(productId)
        )
        return product?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()
    }

    /**
     * The server plan's code, mapped through products, is preferred; the stored purchase's first
     * product is used only when userStatus or its plan code is null, and an unmapped code gives
     * null with no fallback.
     */
    val currentProductId: String?
        get() {
            val productCode = userStatus?.currentSubscription?.plan?.productCode
            return if (productCode != null) {
                mapProductId(productCode)
            } else {
                purchase?.products?.firstOrNull()
            }
        }

    /**
     * Returns the first purchase holding any product that is a value in products; with an empty
     * products map nothing matches.
     */
    private fun getSubscribePurchase(purchases: List<Purchase>?): Purchase? =
        purchases?.find { purchase -> purchase.products.any { products.values.contains(it) } }

    /**
     * Server verification, a status refresh and acknowledgement run in order inside runCatching;
     * any exception returns Failed and leaves purchase and purchaseHistory untouched.
     */
    private suspend fun verifyPurchase(purchase: Purchase): PremiumStatus {
        val pdt = purchase.products.firstOrNull() ?: return PremiumStatus.Failed(Throwable("not found product"))

        val updatedStatus = kotlin.runCatching {
            // When several codes map to the same sku, the last match in the HashMap's iteration
            // order wins, which is not insertion order.
            val productCode = products.entries.findLast { it.value == pdt }?.key

            val prdt = billy.queryProductDetails(BillingClient.ProductType.SUBS, listOf(pdt))
                ?: throw IllegalStateException("not found product details")
            // Checked after the details query, so a sku with no product code still costs one store
            // query before failing.
            requireNotNull(productCode)
            // -1 is stored to mean no child id and is turned into null here; a successful PREMIUM
            // verification writes -1 back.
            val childId = localStore.getLong(-1L, "premium_child_student_id").let { if (it == -1L) null else it }
            val purchaseInfo = toPurchaseInfo(prdt, purchase, productCode, childId)
            val result = verifyPurchaseUseCase(purchaseInfo)
            result.exceptionOrNull()?.let { Timber.tag(LOG_TAG).e(it) }
            val payload = result.getOrNull()
            if (payload == null ||
                (payload.code != PaymentStatus.SUCCESS.code && payload.code != PaymentStatus.ALREADY_PROVIDED.code)
            ) {
                throw PaymentException("Get payload failed (PAYLOAD CODE=${payload?.code})")
            }

            // The purchase is acknowledged only after the server accepted it and the status
            // refresh succeeded; if acknowledgePurchase throws, the result is Failed even though
            // the server already accepted the purchase.
            fetchPremiumStatus().also {
                billy.acknowledgePurchase(purchase.purchaseToken)
            }
        }.getOrElse {
            Timber.tag(LOG_TAG).e(it)
            return PremiumStatus.Failed(it)
        }

        Timber.tag(LOG_TAG).d("fetchPremiumStatus: Success=$updatedStatus")
        this.purchase = purchase
        purchaseHistory = queryPremiumPurchaseHistories()

        // Clearing the stored promotion code, sku and child id stops the next updatePremiumStatus
        // from adding the promotion product again.
        if (mode == Mode.PREMIUM) {
            localStore.putString("last_requested_premium_promotion_product_code", null)
            localStore.putString("last_requested_premium_promotion_sku", null)
            localStore.putLong("premium_child_student_id", -1L, false)
        }
        return updatedStatus.toPremiumStatus(purchaseHistory.isNotEmpty())
    }

    private suspend fun fetchPremiumStatus() = membershipUserStatusUseCase().also {
        userStatus = it
        Timber.tag(LOG_TAG).d("createPremiumStatus: $it")
    }

    private suspend fun queryPremiumPurchaseHistories(): List<PurchaseHistoryRecord> =
        billy.queryPurchaseHistory(BillingClient.ProductType.SUBS).purchaseHistoryRecordList.orEmpty().filter { record ->
            record.products.any { products.values.contains(it) }
        }

    /**
     * An active subscription decides Using; otherwise any store history means FreeTrialExpired
     * even when the server allows a trial. Example: no subscription, empty history and
     * freeTrialPossible false gives FreeTrialExpired.
     */
    private fun PremiumUserStatus.toPremiumStatus(hasPurchaseHistory: Boolean): PremiumStatus {
        val subscription = currentSubscription
        val status = when {
            subscription != null -> if (subscription.isTrialPeriod) PremiumStatus.Using.FreeTrial else PremiumStatus.Using.Paid
            hasPurchaseHistory -> PremiumStatus.NotUsing.FreeTrialExpired
            freeTrialPossible -> PremiumStatus.NotUsing.FreeTrialAvailable
            else -> PremiumStatus.NotUsing.FreeTrialExpired
        }
        Timber.tag(LOG_TAG).d("PremiumStatus : $status")
        return status
    }

    /**
     * When billing is not ready nothing runs and no status is posted.
     */
    fun updatePremiumStatus() {
        if (!billy.isBillingClientReady()) return

        updateJob?.cancel()
        updateJob = scope.launch {
            val status: PremiumStatus = run {
                val updatedStatus = runCatching { fetchPremiumStatus() }.getOrElse {
                    Timber.tag(LOG_TAG).e(it)
                    return@run PremiumStatus.Failed(it)
                }
                // putAll replaces entries for the server's default codes but keeps other codes,
                // such as one added by the promotion page.
                products.putAll(updatedStatus.defaultProductCodes.associate { it.productCode to it.sku })
                Timber.tag(LOG_TAG).d("Products | setBaseProducts: $products")

                if (mode == Mode.PREMIUM) {
                    val promotionProductCode = localStore.getString("last_requested_premium_promotion_product_code", null)
                    val promotionProductSku = localStore.getString("last_requested_premium_promotion_sku", null)

                    // The promotion pair is added only when both values are stored and its code is
                    // not already present, so a server default for the same code wins.
                    if (promotionProductCode != null && promotionProductSku != null && !products.containsKey(promotionProductCode)) {
                        products[promotionProductCode] = promotionProductSku
                    }
                }

                val purchases = billy.queryPurchases(BillingClient.ProductType.SUBS)
                purchase = getSubscribePurchase(purchases)
                purchaseHistory = queryPremiumPurchaseHistories()
                purchase?.let {
                    // An unacknowledged purchase belonging to this user, for example one whose
                    // earlier verification failed before acknowledgement, is verified again;
                    // otherwise the fetched status is mapped as is.
                    if (!it.isAcknowledged && it.accountIdentifiers?.obfuscatedAccountId == userIdUseCase.getUserId().toString()) {
                        Timber.tag(LOG_TAG).d("Purchase not verified. $it")
                        verifyPurchase(it)
                    } else {
                        Timber.tag(LOG_TAG).d("Purchase verified. $it")
                        updatedStatus.toPremiumStatus(purchaseHistory.isNotEmpty())
                    }
                } ?: updatedStatus.toPremiumStatus(purchaseHistory.isNotEmpty())
            }

            // The main thread is needed to set _premiumStatus.value.
            withContext(Dispatchers.Main.immediate) {
                // Nothing is posted while userStatus is null, which is the case until a fetch has
                // succeeded; a Failed status is posted only if an earlier fetch succeeded.
                userStatus?.let {
                    val autoRenewOff = isAutoRenewOff()
                    val eventName = when {
                        status is PremiumStatus.NotUsing.FreeTrialAvailable -> {
                            when {
                                // Example: freeQuotaRemains 5 gives "A", 0 gives "C", and 2 gives
                                // "B".
                                it.freeQuotaRemains >= 3L -> "A"
                                it.freeQuotaRemains == 0L -> "C"
                                else -> "B"
                            }
                        }
                        // isAutoRenewOff is false when no purchase is stored, so a trial known
                        // only from the server maps to "D".
                        status is PremiumStatus.Using.FreeTrial -> if (autoRenewOff) "F" else "D"
                        status is PremiumStatus.Using.Paid -> if (autoRenewOff) "G" else "E"
                        // Loading and Failed give null, so no user property is set, but the status
                        // is still posted below.
                        status is PremiumStatus.NotUsing.FreeTrialExpired -> "H"
                        else -> null
                    }

                    eventName?.let {
                        firebaseLogger.tracker.setUserProperty("premium_status", it)
                    }

                    _premiumStatus.value = status
                }
            }
        }
    }

    fun refreshPremiumStatus() = updatePremiumStatus()

    fun hasPurchase() = purchase != null

    fun isAutoRenewing() = purchase?.isAutoRenewing == true

    /**
     * Both this and isAutoRenewing return false when purchase is null, so they are not always
     * opposites.
     */
    fun isAutoRenewOff() = purchase?.let {
        !it.isAutoRenewing
    } ?: false

    enum class Mode {
        PREMIUM,
        AD_FREE
    }

    fun launchBillingFlow(
        activity: ComponentActivity,
        productCode: PremiumProductCodes? = null,
        sku: String? = null,
        listener: PremiumLaunchBillingFlowListener
    ) {
        if (!billy.isBillingClientReady()) {
            listener.onBillingStarted()
            return
        }

        if (!listener.isUserCancelled()) {
            return listener.onBillingFinished()
        }

        activity.lifecycleScope.launch {
            // The cached userStatus is used when present; otherwise the fetch fills it before the
            // target sku is chosen.
            val status = userStatus ?: fetchPremiumStatus()
            // purchaseHistory is whatever the last verification or update stored.
            val isUseFreeTrial = purchaseHistory.isNotEmpty()
            val premiumStatus = status.toPremiumStatus(isUseFreeTrial)

            // An explicit sku wins; with no product codes the current plan is mapped through
            // products; otherwise the trial variant is chosen for FreeTrialAvailable or FreeTrial,
            // else the no-trial one. Example: codes given, status FreeTrialExpired gives
            // withOutTrial.productCode.
            val targetSku = when {
                sku != null -> sku
                productCode == null -> {
                    userStatus?.let {
                        runCatching {
                            mapProductId(it.currentSubscription?.plan?.productCode ?: "")
                        }.getOrNull()
                    } ?: ""
                }
                premiumStatus is PremiumStatus.NotUsing.FreeTrialAvailable || premiumStatus is PremiumStatus.Using.FreeTrial -> {
                    productCode.codesPerType.withTrial.productCode
                }
                else -> {
                    productCode.codesPerType.withOutTrial.productCode
                }
            }

            runCatching {
                val productDetails = billy.queryProductDetails(
                    BillingClient.ProductType.SUBS,
                    listOf(targetSku)
                ) ?: throw IllegalStateException("Empty ProductId - sku: $targetSku")

                // Only the first offer of the product is offered to the store.
                val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
                    ?: throw IllegalStateException("Empty OfferToken")

                val productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()
                )

                // purchaseStatus later compares this account id with the user id and ignores
                // purchases that do not match.
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setObfuscatedAccountId(userIdUseCase.getUserId().toString())
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build()

                billy.launchBillingFlow(activity, billingFlowParams)
            }.onSuccess {
                Timber.tag(LOG_TAG).d("launchBillingFlow: Success=$targetSku")
                // Success here means only that launchBillingFlow returned without throwing;
                // purchases reach this class through billy.purchaseFlow and purchaseStatus.
                listener.onSuccess()
            }.onFailure {
                listener.onError(it)
                Timber.tag(LOG_TAG).e(it)
            }
        }
    }

    /**
     * Same lookup as products[productCode]: null when the code is missing.
     */
    fun mapProductId(productCode: String) = products.map { it.key to it.value }.find { productCode == it.first }?.second
}
