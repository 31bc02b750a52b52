/*
 * Tracks the signed-in user's premium subscription by combining the server's membership status
 * with Play Billing purchases and purchase history, and publishes the result as LiveData and a
 * setup flow. setup must run first with an activity: it creates the InAppHelper bound to that
 * lifecycle, and its setup listener triggers the first updateQandaPremiumStatus. A status update
 * fetches the membership status and finds an owned subscription whose sku the server knows. If
 * that purchase is unacknowledged and belongs to the cached user, it is verified and acknowledged,
 * then resolved into a QandaPremiumStatus that also drives analytics user properties. Purchase
 * lists pushed into purchasesLiveData go through statusResult, which verifies them the same way,
 * and the cached userStatus, verifiedPurchase and purchaseHistories fields are shared and
 * overwritten by every path.
 */
package com.tortario.baseapp.utils.payment

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.liveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.tortario.baseapp.event.Event
import com.tortario.baseapp.purchase.RequestVerifyPurchaseUseCase
import com.tortario.baseapp.usecase.GetMembershipUserStatusUseCase
import com.tortario.core.data.local.LocalStore
import com.tortario.domain.model.QandaPremiumMembershipProductCodes
import com.tortario.domain.model.QandaPremiumMembershipUserStatus
import com.tortario.domain.payment.PaymentRequest
import com.tortario.domain.repository.MembershipUseCase
import com.tortario.qanda.data.network.payment.PaymentException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

import kotlin.coroutines.EmptyCoroutineContext

import timber.log.Timber

class QandaPremiumManager(
    private val localStore: LocalStore,
    private val requestVerifyPurchaseUseCase: RequestVerifyPurchaseUseCase,
    private val getMembershipUserStatusUseCase: GetMembershipUserStatusUseCase,
    private val qandaPremiumFirebaseLogger: QandaPremiumFirebaseLogger,
    private val meRepository: MembershipUseCase,
) {
    /**
     * Both are replaced together in setup; the lifecycle's coroutine scope runs status jobs and
     * statusResult builders, and with no helper launchBillingFlow returns early and verification
     * ends as Failed.
     */
    private var inAppHelper: InAppHelper? = null
    private var lifecycle: Lifecycle? = null

    /**
     * Last membership status from fetchQandaPremiumStatus; getPrice, hasAvailableProducts and the
     * status paths read it, and statusResult and launchBillingFlow fetch only while it is still
     * null.
     */
    private var userStatus: QandaPremiumMembershipUserStatus? = null
    /**
     * Matching owned subscription from the last query or verification; hasVerifiedPurchase reads
     * it.
     */
    private var verifiedPurchase: Purchase? = null
    /**
     * Subscription history records filtered to skus in skuPairs; any entry makes resolveStatus
     * treat the free trial as used up when there is no current subscription.
     */
    private var purchaseHistories: List<PurchaseHistoryRecord> = emptyList()
    /**
     * Running status update; updateQandaPremiumStatus skips new requests while it is unfinished.
     */
    private var statusJob: Job? = null

    /**
     * Set from the billing setup result; when true, launchBillingFlow reports onSetupFinished
     * instead of starting a flow.
     */
    private var setupFinished: Boolean = false
    var isUsingPremium: Boolean = false
        private set
    /**
     * Starts null so setupStateFlow emits nothing until a login check or a status fetch decides;
     * false means logged out, otherwise it carries the server's premium visibility flag.
     */
    private val setupState = MutableStateFlow<Boolean?>(null)
    val setupStateFlow: Flow<Boolean> = setupState.filterNotNull()

    private val statusLiveData = MutableLiveData<QandaPremiumStatus>()
    /**
     * The side effects in this map run once per status change and only while status is observed;
     * the analytics free-trial property is updated for Using and NotUsing values only.
     */
    val status = statusLiveData.map { status ->
        val isFreeTrial =
            status.let { it is QandaPremiumStatus.Using.FreeTrial || it is QandaPremiumStatus.NotUsing.FreeTrialAvailable }
        if (status is QandaPremiumStatus.Using || status is QandaPremiumStatus.NotUsing) {
            qandaPremiumFirebaseLogger.premiumProperties.isPremiumFreeTrial = isFreeTrial
        }
        // Loading and failed states keep the previous value
        isUsingPremium = when (status) {
            is QandaPremiumStatus.Using -> true
            is QandaPremiumStatus.NotUsing -> false
            else -> isUsingPremium
        }
        status
    }

    val purchasesLiveData = MutableLiveData<List<Purchase?>?>()
    /**
     * Forwards only non-null, non-empty purchase lists, so statusResult does not rerun for empty
     * updates.
     */
    private val purchasesMediator = MediatorLiveData<List<Purchase?>?>().apply {
        addSource(
            purchasesLiveData,
            object : Observer<List<Purchase?>?> {
                override fun onChanged(value: List<Purchase?>?) {
                    value?.let {
                        if (it.isNotEmpty()) {
                            this@apply.value = it
                        }
                    }
                }
            }
        )
    }

    /**
     * Price of the free-trial sku as a Long, or -1 when the status, codes, sku info or price is
     * missing.
     */
    fun getPrice(): Long {
        return userStatus?.membershipProductCodes?.perType?.freeTrialCode?.skuInfo?.prices?.price?.toLong()
            ?: -1L
    }

    fun hasPurchaseHistories(): Boolean {
        return purchaseHistories.isNotEmpty()
    }

    /**
     * True only when a matching purchase exists and is not auto-renewing; a null purchase gives
     * false.
     */
    fun hasVerifiedPurchase(): Boolean {
        return verifiedPurchase?.isAutoRenewing == false
    }

    fun hasAvailableProducts(): Boolean {
        return userStatus?.membershipProductCodesWithDuration.isNullOrEmpty().not()
    }

    /**
     * Each new purchase list starts a fresh liveData block on the current lifecycle's coroutine
     * context and replaces the previous one. The block emits nothing when no purchase matches a
     * known sku or when the purchase's account id differs from the cached user id. Otherwise it
     * emits Loading, followed by the verified status.
     */
    val statusResult = purchasesMediator.switchMap { purchases ->
        val coroutineContext =
            lifecycle?.coroutineScope?.coroutineContext ?: EmptyCoroutineContext
        liveData(context = coroutineContext) {
            val userStatus = userStatus ?: fetchQandaPremiumStatus()
            val purchase = findMatchingPurchase(purchases, userStatus) ?: return@liveData
            val purchaseAccountId = purchase.accountIdentifiers?.obfuscatedAccountId
            val meId = meRepository.getCachedMe()?.id?.toString()
            Timber.d("onPurchasesUpdated: Check Purchased Id $purchaseAccountId | $meId")

            if (purchaseAccountId != null && purchaseAccountId == meId) {
                Timber.d("onPurchasesUpdated:$purchase")
                emit(Event(QandaPremiumStatus.Loading))
                val status = verifyPurchase(userStatus, purchase)
                val isFreeTrial =
                    status is QandaPremiumStatus.Using.FreeTrial || status is QandaPremiumStatus.NotUsing.FreeTrialAvailable
                if (status is QandaPremiumStatus.Using || status is QandaPremiumStatus.NotUsing) {
                    qandaPremiumFirebaseLogger.premiumProperties.isPremiumFreeTrial = isFreeTrial
                }
                isUsingPremium = when (status) {
                    is QandaPremiumStatus.Using -> true
                    is QandaPremiumStatus.NotUsing -> false
                    else -> isUsingPremium
                }
                emit(Event(status))
            }
        }
    }

    /**
     * Picks the sku to buy and starts the Play purchase flow, reporting through listener:
     * onSetupFinished when setup already finished, onUnavailable when canLaunch is false,
     * otherwise onSuccess or onError from the launch attempt.
     */
    fun launchBillingFlow(
        activity: AppCompatActivity,
        membershipProductCodes: QandaPremiumMembershipProductCodes?,
        listener: BillingFlowListener,
    ) {
        if (setupFinished) {
            listener.onSetupFinished()
        } else if (listener.canLaunch()) {
            activity.lifecycleScope.launch {
                val userStatus = userStatus ?: fetchQandaPremiumStatus()
                val status = resolveStatus(userStatus, hasPurchaseHistories())
                // With no product codes, the sku of the current plan is bought again, falling back
                // to an empty sku. Otherwise the free-trial sku is chosen while the status is
                // FreeTrialAvailable or FreeTrial, and the paid sku in every other case.
                val sku = if (membershipProductCodes == null) {
                    val productCode = userStatus.currentSubscription?.plan?.productCode ?: ""
                    userStatus.getSkuForProductCode(productCode) ?: ""
                } else {
                    when (status) {
                        QandaPremiumStatus.NotUsing.FreeTrialAvailable,
                        QandaPremiumStatus.Using.FreeTrial,
                        -> membershipProductCodes.perType.freeTrialCode.skuInfo.sku
                        else -> membershipProductCodes.perType.paidCode.skuInfo.sku
                    }
                }

                // No helper means no flow and no listener callback at all.
                val inAppHelper = inAppHelper ?: return@launch
                runCatching {
                    val skuDetails = inAppHelper.querySkuDetails(sku, BillingClient.SkuType.SUBS)
                    // DEFERRED proration makes a plan change take effect at the next renewal; the
                    // account id ties the purchase to the cached user, which statusResult and
                    // resolveStatusWithPurchases compare later.
                    val params = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.DEFERRED)
                        .setObfuscatedAccountId(meRepository.getCachedMe()?.id.toString())
                        .build()

                    this@QandaPremiumManager.inAppHelper?.launchBillingFlow(activity, params)
                }.onSuccess {
                    Timber.d("launchBillingFlow: Success=$sku")
                    listener.onSuccess()
                }.onFailure { e ->
                    Timber.d("launchBillingFlow: Failed")
                    listener.onError(e)
                    Timber.d(e)
                }
            }
        } else {
            listener.onUnavailable()
        }
    }

    /**
     * Logged-out users get setupState false and no billing helper.
     */
    fun setup(activity: ComponentActivity) {
        if (localStore.isLoggedIn().not()) {
            setupState.value = false
            return
        }

        // Calling again with the same activity lifecycle keeps the existing helper; a different
        // lifecycle replaces both fields.
        if (inAppHelper != null && lifecycle == activity.lifecycle) {
            return
        }

        lifecycle = activity.lifecycle
        // Both OK and unknown setup results trigger the first status update when none has been
        // published yet; only OK marks setup as finished.
        inAppHelper = InAppHelper(activity, activity.lifecycle,
            PurchasesUpdatedHandler(this),
            isGooglePayment = true,
            setUpFinishedListener = { billingResult ->
                Timber.d("setup: Response Code = ${billingResult.responseCode}")
                billingResult.handleBillingResult(
                    onOk = {
                        setupFinished = true
                        if (statusLiveData.value == null) {
                            updateQandaPremiumStatus()
                        }
                    },
                    onUnknown = {
                        setupFinished = false
                        if (statusLiveData.value == null) {
                            updateQandaPremiumStatus()
                        }
                    }
                )
            }
        )
    }

    /**
     * Loads the membership status, caches it in userStatus, persists its visibility flag and
     * publishes that flag to setupState; exceptions from the use case propagate to the caller.
     */
    private suspend fun fetchQandaPremiumStatus(): QandaPremiumMembershipUserStatus {
        return getMembershipUserStatusUseCase().also {
            Timber.d("createQandaPremiumStatus: $it")
            userStatus = it
            localStore.putBoolean("is_qanda_premium_sub_funnel_enabled", it.isQandaPremiumVisible)
            setupState.value = it.isQandaPremiumVisible
        }
    }

    private fun findMatchingPurchase(
        purchases: List<Purchase?>?,
        userStatus: QandaPremiumMembershipUserStatus,
    ): Purchase? {
        // First purchase whose sku is in the server's skuPairs; a null list or no match gives
        // null.
        return purchases?.firstOrNull { userStatus.skuPairs.contains(it?.sku) }
    }

    private suspend fun verifyPurchase(
        userStatus: QandaPremiumMembershipUserStatus,
        purchase: Purchase,
    ): QandaPremiumStatus {
        // A failure anywhere in the try, including a missing helper, returns Failed directly and
        // skips the bookkeeping below.
        return try {
            val sku = purchase.sku
            val skuDetails = inAppHelper!!.querySkuDetails(sku, BillingClient.SkuType.SUBS)
            val paymentRequest = createPaymentRequest(
                skuDetails,
                purchase,
                userStatus.getProductCodeForSku(sku)
            )
            // The purchase is acknowledged only after the server accepted it and the refreshed
            // status came back.
            requestVerifyAndFetch(paymentRequest).also {
                inAppHelper?.acknowledgePurchase(purchase)
            }
        } catch (e: Throwable) {
            Timber.d("fetchQandaPremiumStatus: Failed=$e")
            return QandaPremiumStatus.Failed(e)
        }.also {
            Timber.d("fetchQandaPremiumStatus: Success=$it")

            // On success the purchase becomes verifiedPurchase and histories are queried again
            // against the refreshed status, and both then decide the returned status.
            verifiedPurchase = purchase
            purchaseHistories = suspendQueryQandaPremiumPurchaseHistories(it)
        }.let {
            resolveStatus(it, hasPurchaseHistories())
        }
    }

    private suspend fun requestVerifyAndFetch(paymentRequest: PaymentRequest): QandaPremiumMembershipUserStatus {
        return withContext(Dispatchers.IO) {
            // Awaits the Rx verify call on the IO dispatcher. SUCCESS and ALREADY_PROVIDED both
            // count as accepted, while any other code or a null payload throws PaymentException,
            // which verifyPurchase turns into Failed.
            val payload = requestVerifyPurchaseUseCase.repository.verifyPurchase(paymentRequest).await()
            Timber.d("fetchQandaPremiumStatus: Payload=$payload")
            if (payload == null ||
                payload.resultCode != "SUCCESS" && payload.resultCode != "ALREADY_PROVIDED"
            ) {
                throw PaymentException("Get payload failed (PAYLOAD CODE=${payload?.resultCode})")
            }

            // Fetches again so the returned status reflects the newly granted subscription, which
            // also refreshes userStatus and setupState.
            fetchQandaPremiumStatus()
        }
    }

    private suspend fun suspendQueryQandaPremiumPurchaseHistories(
        userStatus: QandaPremiumMembershipUserStatus,
    ): List<PurchaseHistoryRecord> {
        // Suspends until PurchaseHistoryListener resumes the continuation; a missing helper or a
        // null result yields an empty list, and records outside skuPairs are dropped.
        return inAppHelper?.let { inAppHelper ->
            suspendCancellableCoroutine<List<PurchaseHistoryRecord>?> { continuation ->
                inAppHelper.billingClient?.queryPurchaseHistoryAsync(
                    BillingClient.SkuType.SUBS,
                    PurchaseHistoryListener(continuation)
                )
            }?.filter {
                Timber.d("PurchaseHistoryRecord : ${it.sku} ${userStatus.skuPairs}")
                userStatus.skuPairs.contains(it.sku)
            }
        } ?: emptyList()
    }

    /**
     * A current subscription wins, giving FreeTrial during a trial period and Paid otherwise.
     * Without one, any history means FreeTrialExpired; otherwise isFreeTrialPossible picks
     * FreeTrialAvailable or FreeTrialExpired. Example: no subscription, no history and trial
     * possible gives FreeTrialAvailable, while the same case with one history record gives
     * FreeTrialExpired.
     */
    private fun resolveStatus(
        userStatus: QandaPremiumMembershipUserStatus,
        hasHistories: Boolean,
    ): QandaPremiumStatus {
        val currentSubscription = userStatus.currentSubscription
        return when {
            currentSubscription != null -> {
                if (currentSubscription.isTrialPeriod) {
                    QandaPremiumStatus.Using.FreeTrial
                } else {
                    QandaPremiumStatus.Using.Paid
                }
            }
            hasHistories -> QandaPremiumStatus.NotUsing.FreeTrialExpired
            userStatus.isFreeTrialPossible -> QandaPremiumStatus.NotUsing.FreeTrialAvailable
            else -> QandaPremiumStatus.NotUsing.FreeTrialExpired
        }.also {
            Timber.d("QandaPremiumStatus : $it")
        }
    }

    /**
     * The guards run in order: logged out sets setupState false and stops, an unready helper
     * stops, and an unfinished job stops, so only one refresh runs at a time.
     */
    fun updateQandaPremiumStatus() {
        val isLoggedIn = localStore.isLoggedIn()
        if (isLoggedIn.not()) {
            setupState.value = false
        }

        if (isLoggedIn.not()) {
            return
        }

        if (inAppHelper?.isReady != true) {
            return
        }

        if (statusJob?.isCompleted == false) {
            return
        }

        // With no lifecycle nothing is launched and statusJob becomes null. The work runs on IO,
        // and the result is handled back in the lifecycle scope on the main thread, where
        // assigning statusLiveData.value is allowed.
        statusJob = lifecycle?.coroutineScope?.launch {
            withContext(Dispatchers.IO) {
                resolveStatusWithPurchases()
            }.also { status ->
                userStatus?.let { userStatus ->
                    val hasVerifiedPurchase = hasVerifiedPurchase()
                    // Segment reported as the "premium_status" user property
                    val premiumStatus = when (status) {
                        // FreeTrialAvailable is split by usage count: 5 gives A, 1 or 2 gives B,
                        // and 0 gives C.
                        QandaPremiumStatus.NotUsing.FreeTrialAvailable -> {
                            val usageCount = userStatus.usageCount
                            if (usageCount >= 3L) {
                                "A"
                            } else if (usageCount == 0L) {
                                "C"
                            } else {
                                "B"
                            }
                        }
                        // Trial and paid users get F or G when the matching purchase is not
                        // auto-renewing, otherwise D or E.
                        QandaPremiumStatus.Using.FreeTrial -> if (hasVerifiedPurchase) "F" else "D"
                        QandaPremiumStatus.Using.Paid -> if (hasVerifiedPurchase) "G" else "E"
                        QandaPremiumStatus.NotUsing.FreeTrialExpired -> "H"
                        else -> null
                    }
                    // premium_plan is logged only while a current plan exists, using the sku
                    // mapped from its product code.
                    userStatus.currentSubscription?.plan?.productCode?.let { productCode ->
                        qandaPremiumFirebaseLogger.analytics.logUserProperty(
                            "premium_plan",
                            userStatus.getSkuForProductCode(productCode)
                        )
                    }
                    if (premiumStatus != null) {
                        qandaPremiumFirebaseLogger.analytics.logUserProperty("premium_status", premiumStatus)
                    }
                    // Nothing is published while no user status has been cached, for example when
                    // the very first fetch failed.
                    statusLiveData.value = status
                }
            }
        }
    }

    /**
     * Runs on IO from updateQandaPremiumStatus; a failed status fetch ends as Failed before any
     * billing query.
     */
    private suspend fun resolveStatusWithPurchases(): QandaPremiumStatus {
        val userStatus = try {
            fetchQandaPremiumStatus()
        } catch (e: Throwable) {
            return QandaPremiumStatus.Failed(e)
        }

        // Owned subscriptions are matched against the fresh status, and both caches are replaced
        // before deciding.
        val purchases = inAppHelper?.queryPurchases(BillingClient.SkuType.SUBS)
        verifiedPurchase = findMatchingPurchase(purchases, userStatus)
        purchaseHistories = suspendQueryQandaPremiumPurchaseHistories(userStatus)

        // Only an unacknowledged purchase carrying the cached user's id is sent for verification.
        // No purchase, an acknowledged one, or one from another account is resolved from server
        // status and history alone.
        val purchase = verifiedPurchase ?: return resolveStatus(userStatus, hasPurchaseHistories())
        return if (purchase.isAcknowledged) {
            Timber.d("Purchase verified. $purchase")
            resolveStatus(userStatus, hasPurchaseHistories())
        } else if (purchase.accountIdentifiers?.obfuscatedAccountId != meRepository.getCachedMe()?.id.toString()) {
            Timber.d("Purchase verified. $purchase")
            resolveStatus(userStatus, hasPurchaseHistories())
        } else {
            Timber.d("Purchase not verified. $purchase")
            verifyPurchase(userStatus, purchase)
        }
    }
}
