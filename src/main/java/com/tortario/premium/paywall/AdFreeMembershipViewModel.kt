/*
 * Drives an ad-free membership paywall shown in a web view and the Play billing flows started from
 * it. loadUrl refreshes the auth token if needed, builds the landing URL from values in
 * LocalStore, prepares a price script and posts the URL with headers to webUrlResult. The purchase
 * methods start billing through PremiumManager and turn listener callbacks into dialogEvent
 * values. Observers set up in init turn PremiumManager status changes into cancelStep and
 * purchaseResult updates. The reactivating flag is shared by both paths: a purchase sets it and
 * the first non-Loading purchase status clears it.
 */
package com.tortario.premium.paywall

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.tortario.premium.model.AdFreeCancelStep
import com.tortario.premium.model.AdFreeDialogEvent
import com.tortario.premium.model.AdFreeError
import com.tortario.premium.model.AdFreePurchaseStatus
import com.tortario.premium.model.AdFreeSingleEvent
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.payment.PremiumLaunchBillingFlowListener
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.common.model.webview.WebViewPurchaseMembership
import com.tortario.qanda.domain.membership.model.PremiumProductCodes
import com.tortario.qanda.webview.QandaWebViewHeadersProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

@HiltViewModel
class AdFreeMembershipViewModel @Inject constructor(
    val premiumManager: PremiumManager,
    private val authTokenManager: AuthTokenManager,
    private val headersProvider: QandaWebViewHeadersProvider,
    private val localStore: LocalStore,
) : BaseViewModelV2() {

    /**
     * Sent as the entry_point query parameter, so it must be set before loadUrl runs.
     */
    var entryPoint = ""

    // Script that stores the membership price in the page's session storage.
    var sessionScript = ""

    /**
     * Set by purchase(activity) and read later by the billing listener and the purchaseStatus
     * observer, which turns a Using status into Reactivated while it is true.
     */
    var reactivating: Boolean = false

    /**
     * A null or blank stored base URL throws, and loadUrl shows that as a page error.
     * remaining_time is added only for a positive value: 0 leaves it out, while 120 adds
     * remaining_time=120. free_trial is true only while the premium status is FreeTrialAvailable.
     */
    private fun buildLandingUrl(): String {
        val isFreeTrial = premiumManager.premiumStatus.value is PremiumStatus.NotUsing.FreeTrialAvailable
        val remainingSeconds = localStore.getTimeSaleRemainingTime()

        val baseUrl: String? = localStore.getString("qanda_adfree_membership_landing_web_url", "")
        return if (baseUrl.isNullOrBlank()) throw IllegalStateException("URL is not valid") else {
            val url = Uri.parse(baseUrl)
                .buildUpon()
                .apply {
                    if (remainingSeconds > 0) {
                        appendQueryParameter("remaining_time", remainingSeconds.toString())
                    }
                }
                .appendQueryParameter("free_trial", "$isFreeTrial")
                .appendQueryParameter("entry_point", entryPoint)
                .build()
            url.toString()
        }
    }

    /**
     * Does nothing unless the token is about to expire. In that case it forces a refresh on the IO
     * dispatcher and throws if no usable token comes back.
     */
    private suspend fun updateAuthToken() {
        if (!authTokenManager.isTokenExpiring()) return

        val token = withContext(Dispatchers.IO) {
            authTokenManager.refreshToken(forceRefresh = true)
        }
        if (token.isNullOrBlank()) throw IllegalStateException("Auth token is not valid")
    }

    fun loadUrl() {
        viewModelScope.launchCoroutine {
            // The token check runs before the URL is built. If either step fails, an
            // AdFreeError.Page is posted and the coroutine returns, so webUrlResult is not
            // updated.
            val url = try {
                updateAuthToken()
                buildLandingUrl()
            } catch (e: Throwable) {
                setLiveDataValue(dialogEvent, AdFreeError.Page(e))
                return@launchCoroutine
            }

            val productCode = premiumManager.userStatus?.membershipProductCodes
            // Becomes a session-storage script only when a pricing phase exists with a positive
            // micros amount. For example, 4990000 micros gives 4.99 and is formatted with %s as
            // 4.99, while 5000000 gives 5.0 and, being a whole number, is formatted with %d as 5.
            val priceScript = productCode
                ?.let { premiumManager.getPricingPhase(it) }
                ?.takeIf { it.priceAmountMicros > 0 }
                ?.let { pricingPhase ->
                    val priceAmount = pricingPhase.priceAmountMicros / 1000000.0
                    val priceAmountStr = if (priceAmount == priceAmount.toLong().toDouble()) {
                        "%d".format(
                            priceAmount.toLong()
                        )
                    } else {
                        "%s".format(priceAmount)
                    }
                    "window.sessionStorage.setItem('adFreeMembership', JSON.stringify({currency: '%s', price: %s}))".format(
                        pricingPhase.priceCurrencyCode,
                        priceAmountStr
                    )
                }
            // Assigned before webUrlResult is posted, so it is current when the URL is delivered.
            // It is reset to an empty script when there is no price.
            this@AdFreeMembershipViewModel.sessionScript = priceScript ?: ""
            setLiveDataValue(webUrlResult, Pair(url, headersProvider.getHeaders()))
        }
    }

    /**
     * Buys the ad-free membership the landing page shows (the status's membership product codes).
     * A subscription whose auto-renewal is off is reactivated instead.
     */
    fun purchase(activity: AdFreeMemberhsipActivity) {
        // Uses hasPurchase, so a call without a purchase clears any earlier reactivating value.
        reactivating = premiumManager.hasPurchase() && premiumManager.isAutoRenewOff()
        purchase(activity, premiumManager.userStatus?.membershipProductCodes, premiumManager.hasPurchase())
    }

    /**
     * Opens the Play Store page of the current subscription, where it is cancelled.
     */
    fun onClickCancel(openPlayStore: (String) -> Unit) {
        // With no current product id, a toast error is posted and openPlayStore is not called.
        val productId = premiumManager.currentProductId
            ?: return setLiveDataValue(dialogEvent, AdFreeError.Toast(IllegalStateException("No subscription to cancel")))
        openPlayStore(productId)
    }

    fun purchase(activity: AdFreeMemberhsipActivity, productCode: PremiumProductCodes?, isSubscribed: Boolean) {
        // The callbacks read reactivating when they fire, not when billing is launched.
        val listener = object : PremiumLaunchBillingFlowListener {
            override fun onBillingStarted() {
                setLiveDataValue(dialogEvent, AdFreeDialogEvent.FailedPurchaseBillingClient)
            }

            override fun onBillingFinished() {
                setLiveDataValue(
                    dialogEvent,
                    if (reactivating) AdFreeDialogEvent.FailedReactivate else AdFreeDialogEvent.FailedPurchase
                )
            }

            override fun isUserCancelled(): Boolean {
                // Returns true when reactivating and isSubscribed agree: both true or both false.
                return reactivating && isSubscribed || !reactivating && !isSubscribed
            }

            override fun onError(throwable: Throwable) {
                setLiveDataValue(dialogEvent, AdFreeError.Toast(throwable))
            }

            override fun onSuccess() {}
        }
        premiumManager.launchBillingFlow(
            activity = activity,
            productCode = productCode,
            listener = listener
        )
    }

    /**
     * Buys p.sku. The two flags record whether any of the promotion's default SKUs is among all
     * subscription product ids, and whether any of them is already purchased.
     */
    suspend fun purchasePromotion(activity: AdFreeMemberhsipActivity, p: WebViewPurchaseMembership) {
        val promotionIds = p.defaults.map { it.sku }
        val isTimeSale = promotionIds.any { it in premiumManager.getAllSubscriptionProductIds() }
        val isTimeSaleSubscribed = promotionIds.any { it in premiumManager.purchasedProductIds }
        premiumManager.launchBillingFlow(
            activity = activity,
            sku = p.sku,
            listener = object : PremiumLaunchBillingFlowListener {
                override fun onBillingStarted() {
                    setLiveDataValue(dialogEvent, AdFreeDialogEvent.FailedPurchaseBillingClient)
                }

                override fun onBillingFinished() {
                    setLiveDataValue(dialogEvent, AdFreeDialogEvent.FailedPurchase)
                }

                override fun isUserCancelled(): Boolean {
                    // Returns true only when no default SKU matched either check.
                    return !isTimeSale && !isTimeSaleSubscribed
                }

                override fun onError(throwable: Throwable) {
                    setLiveDataValue(dialogEvent, AdFreeError.Toast(throwable))
                }

                override fun onSuccess() {
                    // Clears the stored time-sale values once the promotion purchase succeeds.
                    localStore.apply {
                        putLong("time_sale_start_time", 0, false)
                        putLong("end_time_sale_experiment_time", 0, false)
                        putLong("time_sale_duration", 0, false)
                        putString("time_sale_term", "2023-11-11")
                        putString("time_sale_experiment_deeplink", "")
                    }
                }
            }
        )
    }

    /**
     * Holds the landing URL paired with the web view headers and is posted only by loadUrl.
     */
    val webUrlResult: MutableLiveData<Pair<String, Map<String, String>>> = MutableLiveData()

    /**
     * Posted by the purchaseStatus observer in init, one value per handled status event.
     */
    val purchaseResult: SingleLiveEvent<AdFreePurchaseStatus> = SingleLiveEvent()

    /**
     * Only a Wait value is acted on, by the premiumStatus observer in init.
     */
    val cancelStep: MutableLiveData<AdFreeCancelStep> = MutableLiveData()

    /**
     * Shared by every flow here for errors, billing dialogs and the reactivation success dialog.
     */
    val dialogEvent: SingleLiveEvent<AdFreeSingleEvent> = SingleLiveEvent()

    /**
     * Kotlin runs initializers in declaration order, and the LiveData fields above are declared
     * first, so they already exist when these observers start.
     */
    init {
        premiumManager.premiumStatus
            .asFlow()
            .onEach {
                // Each premium status change ends a Wait: it becomes Reload when auto-renew is now
                // off and None otherwise.
                if (cancelStep.value == AdFreeCancelStep.Wait) {
                    if (premiumManager.isAutoRenewOff()) {
                        setLiveDataValue(cancelStep, AdFreeCancelStep.Reload)
                    } else {
                        setLiveDataValue(cancelStep, AdFreeCancelStep.None)
                    }
                }
            }
            .launchIn(viewModelScope)

        premiumManager.purchaseStatus
            .asFlow()
            .onEach { event ->
                val status = event.getContentIfNotHandled() ?: return@onEach

                // Loading stays Loading, and Using becomes Reactivated or Purchased depending on
                // the flag. Any other status maps to Failed.
                val result = when (status) {
                    is PremiumStatus.Loading -> AdFreePurchaseStatus.Loading
                    is PremiumStatus.Using -> {
                        if (reactivating) AdFreePurchaseStatus.Reactivated
                        else AdFreePurchaseStatus.Purchased
                    }
                    else -> AdFreePurchaseStatus.Failed
                }
                // Clearing the flag on a final result keeps a later ordinary purchase from being
                // reported as a reactivation.
                if (result !is AdFreePurchaseStatus.Loading) {
                    reactivating = false
                }
                // A reactivation also posts a success dialog before the result itself is posted.
                if (result is AdFreePurchaseStatus.Reactivated) {
                    setLiveDataValue(dialogEvent, AdFreeDialogEvent.SuccessSubscribeReactive)
                }
                setLiveDataValue(purchaseResult, result)
            }
            .launchIn(viewModelScope)

    }
}
