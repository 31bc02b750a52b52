/*
 * Runs the purchase of one original product from loading its detail content to server verification
 * of the store purchase. Detail content is either fetched by product code or set directly, and a
 * landing URL is built from config for the web page that starts the purchase. The billing flow
 * then uses the chosen SkuDetails, and each store purchase with a valid signature is logged with
 * its revenue and verified. The last purchase sent for verification is kept for a retry. The
 * SkuDetails and the WebViewInAppPurchase must both be stored before any purchase update arrives.
 */
package com.tortario.original.purchase

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.tortario.original.detail.network.OriginalDetailContent
import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.payment.repository.PaymentException
import com.tortario.qanda.data.payment.repository.PaymentStatus
import com.tortario.qanda.domain.config.model.ConfigType
import com.tortario.qanda.domain.log.model.TrackEvent
import com.tortario.qanda.baseapp.lifecycle.Event as ValueEvent
import livedata.mutableEventLiveData
import livedata.mutableLiveData
import livedata.toLiveData
import billing.isValidSignature
import billing.toPurchaseInfo
import com.tortario.qanda.log.tracker.FirebaseTracker
import com.tortario.qanda.log.tracker.Tracker.Revenue
import com.tortario.qanda.domain.config.repository.ConfigRepository
import com.tortario.qanda.baseapp.lifecycle.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import kotlinx.coroutines.rx3.rxSingle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import domain.OriginalDetailUseCase
import com.tortario.qanda.data.account.AuthTokenManager
import webpurchase.WebViewInAppPurchase
import payment.PaymentVerificationResult
import com.tortario.qanda.domain.payment.model.PurchaseInfo
import com.tortario.qanda.domain.payment.usecase.RequestVerifyPurchaseUseCase

@HiltViewModel
class OriginalPurchaseViewModel @Inject constructor(
    private val configRepository: ConfigRepository,
    private val originalDetailUseCase: OriginalDetailUseCase,
    private val requestVerifyPurchaseUseCase: RequestVerifyPurchaseUseCase,
    private val localStore: LocalStore,
    private val authTokenManager: AuthTokenManager,
    private val adjustTracker: FirebaseTracker,
    private val accountInfoViewModelDelegate: AccountInfoViewModelDelegate
): BaseViewModelV2(),
        AccountInfoViewModelDelegate by accountInfoViewModelDelegate {

    /**
     * Set true before each detail or verification request and set false in both the success and
     * the error callback.
     */
    private val _loading = mutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading.toLiveData()

    /**
     * Emits the purchase once verification accepts it, either as a success with a successful
     * detail or as already provided.
     */
    private val _purchaseResultLiveData: MutableLiveData<ValueEvent<Purchase>> = mutableEventLiveData()
    val purchaseResultLiveData: LiveData<ValueEvent<Purchase>> = _purchaseResultLiveData.toLiveData()

    /**
     * Emitted only when verification fails with a PaymentException; any other failure is just
     * logged.
     */
    private val _paymentErrorLiveData = mutableLiveData<Unit>()
    val paymentErrorLiveData: LiveData<Unit> = _paymentErrorLiveData.toLiveData()
    private val _originalDetailContentLiveData = mutableLiveData<OriginalDetailContent>()
    val originalDetailContentLiveData: LiveData<OriginalDetailContent> = _originalDetailContentLiveData.toLiveData()

    /**
     * Keeps the last verified purchase and its PurchaseInfo so retryVerification can resend it;
     * onPaymentErrorHandled clears both.
     */
    private var purchaseInfo: PurchaseInfo? = null
    private var purchase: Purchase? = null

    private var skuDetail: SkuDetails? = null
    private var webViewInAppPurchase: WebViewInAppPurchase? = null

    /**
     * Stores the token under the "auth_token" key; a null token is written as is.
     */
    fun saveAuthToken(authToken: String?) {
        localStore.putString("auth_token", authToken)
    }

    fun clearAuthToken() {
        localStore.putString("auth_token", null)
    }

    /**
     * The code must parse as an Int: "12" loads product 12, while "abc", "" or null post a generic
     * error and start no request.
     */
    fun requestOriginalDetail(productCode: String?) {
        val productPK = productCode?.toIntOrNull()

        if (productPK == null) {
            errorEvents.value = Event(Throwable())
            return
        }

        _loading.value = true
        subscribeSingle(originalDetailUseCase.execute(productPK), {
            _loading.value = false
            _originalDetailContentLiveData.value = it
        }, {
            _loading.value = false
            errorEvents.value = Event(it)
        })
    }

    /**
     * Throws IllegalArgumentException if no verification has run yet or if onPaymentErrorHandled
     * has cleared the kept purchase.
     */
    fun retryVerification() {
        requestVerification(requireNotNull(purchaseInfo), requireNotNull(purchase))
    }

    /**
     * Stores both values before the request so a failure can be retried. rxSingle runs the suspend
     * use case, getOrThrow turns a failed Result into the Single's error, and observeOn moves the
     * callbacks to the main thread, where LiveData values are set.
     */
    fun requestVerification(purchaseInfo: PurchaseInfo, purchase: Purchase) {
        this.purchaseInfo = purchaseInfo
        this.purchase = purchase

        _loading.value = true

        subscribeSingle(rxSingle { PaymentVerificationResult.from(requestVerifyPurchaseUseCase.invoke(purchaseInfo).getOrThrow()) }
            .observeOn(AndroidSchedulers.mainThread()), {
            _loading.value = false
            handleVerification(it, purchase)
        }, {
            timber.log.Timber.e(it)
            _loading.value = false
            if (it is PaymentException) _paymentErrorLiveData.value = Unit
        })
    }

    /** The user saw the payment error: the failed purchase is no longer kept for a retry. */
    fun onPaymentErrorHandled() {
        purchaseInfo = null
        purchase = null
    }

    /**
     * Kept for onPurchaseCompleted, which reads its token for the PurchaseInfo; the token is also
     * saved to local storage.
     */
    fun setWebViewInAppPurchase(webViewInAppPurchase: WebViewInAppPurchase) {
        this.webViewInAppPurchase = webViewInAppPurchase

        saveAuthToken(webViewInAppPurchase.authToken)
    }

    fun setOriginalDetailContent(originalDetailContent: OriginalDetailContent?) {
        if (originalDetailContent == null) {
            errorEvents.value = Event(Throwable())
            return
        }

        _originalDetailContentLiveData.value = originalDetailContent
    }

    /**
     * A null content throws at once, before any coroutine starts. The block runs inside
     * viewModelScope, which uses the main dispatcher, and it runs only if the config lookup
     * succeeds.
     */
    fun generateWebViewUrl(originalDetailContent: OriginalDetailContent?, block: (String) -> Unit) {
        originalDetailContent ?: throw IllegalStateException("empty originalDetailContent")
        viewModelScope.launch {
            // Any failure in here is swallowed; only a failed config lookup is logged
            runCatching {
                // The forced token refresh happens only for a signed-in user and runs on the IO
                // dispatcher so the network call leaves the main thread.
                if (authTokenManager.getAccessToken() != null) {
                    withContext(Dispatchers.IO) {
                        authTokenManager.refreshToken(forceRefresh = true)
                    }
                }

                val result = runCatching {
                    configRepository.getConfigValue(ConfigType.ORIGINAL_WEB_LANDING_URL)
                }
                if (result.isSuccess) {
                    // Adds a "purchase" path segment to the configured base URL, then the
                    // platform, product code and title as query parameters, which Uri.Builder
                    // encodes, e.g. a title with spaces is escaped.
                    val url = Uri.parse(result.getOrThrow()).buildUpon()
                        .appendPath("purchase")
                        .appendQueryParameter("platform", "android")
                        .appendQueryParameter("product_code", originalDetailContent.productCode)
                        .appendQueryParameter("title", originalDetailContent.title)
                        .build().toString()
                    block(url)
                }
                result.exceptionOrNull()?.let { timber.log.Timber.e(it) }
            }
        }
    }

    /**
     * The SkuDetails is saved here because onPurchaseCompleted needs it later for price and
     * PurchaseInfo. The account id passed to the flow is the current user's id as text.
     */
    fun launchBillingFlow(skuDetail: SkuDetails, block: (BillingFlowParams) -> Unit) {
        this.skuDetail = skuDetail
        val flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetail)
                .setObfuscatedAccountId(me.value?.userId.toString())
                .build()
        block(flowParams)
    }

    /**
     * A null list does nothing and purchases whose signature check fails are dropped silently.
     * Several valid purchases are each verified in turn, so the kept retry state ends up holding
     * the last one.
     */
    fun onPurchasesUpdated(purchases: List<Purchase>?) {
        purchases?.filter {
            isValidSignature(it.originalJson, it.signature)
        }?.forEach {
            onPurchaseCompleted(it)
        }
    }

    private fun onPurchaseCompleted(purchase: Purchase) {

        timber.log.Timber.d("PURCHASE - ${purchase.orderId} : ${purchase.signature} : ${purchase.purchaseToken}")

        // Throws if launchBillingFlow or setWebViewInAppPurchase has not run before the purchase
        // update.
        val skuDetail = skuDetail ?: throw IllegalStateException("SkuDetail is Not-Null")
        val webViewInAppPurchase = webViewInAppPurchase ?: throw IllegalStateException("webViewInAppPurchase is Not-Null")

        val purchaseInfo = skuDetail.toPurchaseInfo(purchase, webViewInAppPurchase.authToken)

        // Price is reported in micro units
        adjustTracker.logEventWithToken(
            TrackEvent.PURCHASE_COMPLETE_ORIGINAL_UNIQUE.token,
            mapOf(
                "purchase_complete_original_type" to getOriginalDetailContentId()
            ),
            Revenue((skuDetail.priceAmountMicros / 1000000.0), skuDetail.priceCurrencyCode)
        )

        adjustTracker.logEventWithToken(
            TrackEvent.PURCHASE_COMPLETE_ORIGINAL.token,
            mapOf(
                "purchase_complete_original_type" to getOriginalDetailContentId()
            ),
            Revenue((skuDetail.priceAmountMicros / 1000000.0), skuDetail.priceCurrencyCode)
        )

        requestVerification(purchaseInfo, purchase)
    }

    /**
     * Returns the string "null" when no detail content has been loaded.
     */
    fun getOriginalDetailContentId(): String {
        return _originalDetailContentLiveData.value?.id.toString()
    }

    /**
     * A SUCCESS status with a missing or unsuccessful detail emits nothing and posts no error; any
     * status other than SUCCESS or ALREADY_PROVIDED posts a generic error.
     */
    private fun handleVerification(paymentVerificationResult: PaymentVerificationResult, purchase: Purchase) {
        when (paymentVerificationResult.status) {
            PaymentStatus.SUCCESS.code -> {
                if (paymentVerificationResult.detail?.isSuccess() == true) {
                    _purchaseResultLiveData.value = ValueEvent(purchase)
                }
            }
            PaymentStatus.ALREADY_PROVIDED.code -> _purchaseResultLiveData.value = ValueEvent(purchase)
            else -> errorEvents.value = Event(Throwable())
        }
    }
}
