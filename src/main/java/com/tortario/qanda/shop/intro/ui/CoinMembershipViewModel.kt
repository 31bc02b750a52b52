/*
 * Backs a coin and membership purchase screen: it confirms Play purchases with the app's backend,
 * builds the web landing URL, and reports outcomes to observers. Purchase confirmation runs in
 * viewModelScope. On success it resets the account cache and pushes one-shot LiveData events:
 * completion, a JavaScript-style state string, a toast and a switch to the web view. Revenue
 * tracking reads the `billingClient` product details, so callers must assign that field before
 * confirming a purchase. Each coroutine clears `loadingLiveData` when it ends, whether it
 * succeeded or failed.
 */
package com.tortario.qanda.shop.intro.ui

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import androidx.lifecycle.MutableLiveData
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.payment.getFormattedPrice
import com.tortario.qanda.baseapp.util.payment.getPriceAmountMicros
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.config.model.ConfigType
import com.tortario.qanda.domain.config.repository.ConfigRepository
import com.tortario.qanda.domain.shop.model.Payload
import com.tortario.qanda.domain.shop.usecase.ConfirmInAppProductUseCase
import com.tortario.qanda.domain.shop.usecase.ConfirmSubscriptionProductUseCase
import com.tortario.qanda.domain.shop.usecase.GetGoogleProductCodeUseCase
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.model.AppsFlyerEvent
import com.tortario.qanda.log.tracker.Tracker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltViewModel
class CoinMembershipViewModel @Inject constructor(
    private val confirmInAppProductUseCase: ConfirmInAppProductUseCase,
    private val confirmSubscriptionProductUseCase: ConfirmSubscriptionProductUseCase,
    private val getGoogleProductCodeUseCase: GetGoogleProductCodeUseCase,
    private val meRepository: MeRepository,
    private var configRepository: ConfigRepository,
    private val localStore: LocalStore,
    private var authTokenManager: AuthTokenManager,
    @AppsFlyerEvent private val appsFlyerTracker: Tracker,
    viewLogger: ViewLogger,
    val getMe: GetMeUseCase,
) : BaseViewModelV2() {
    /**
     * Despite its name, this holds the Play ProductDetails of the item being bought.
     * trackPurchaseComplete returns without logging anything while it is null.
     */
    var billingClient: ProductDetails? = null

    val loadingLiveData = MutableLiveData<Event<Boolean>>()
    val toastMessage = MutableLiveData<Event<Int>>()
    val purchaseCompleteEvent = MutableLiveData<Event<Unit>>()
    val subsPurchaseEvent = MutableLiveData<Event<String>>()
    val progressEvent = MutableLiveData<Event<Purchase>>()
    val errorEvent = MutableLiveData<Event<Purchase>>()

    val webUrlEvent = MutableLiveData<Event<String>>()

    /**
     * The key is "coinProduct" and the value is a state literal such as "{state: 'purchased'}".
     * Both are set only by the two purchase flows.
     */
    val coinProductState = SingleLiveEvent<Pair<String, String>>()

    val viewTransitionEvent = MutableLiveData<Event<ViewTransitionEvent>>()

    // Emitted when the landing URL could not be built
    val retrySignal: MutableSharedFlow<Unit> = MutableSharedFlow()

    /**
     * Reads price data for the given product type, then logs "coin_purchase_complete" with
     * purchaseType as its only parameter. The shown callers pass only INAPP or SUBS; any other
     * type reaches error() and throws IllegalStateException.
     */
    private fun trackPurchaseComplete(purchaseType: String, productType: String) {
        val billingClientNullSafe = billingClient ?: return

        val trackParam = mapOf(
            "purchase_complete_type" to purchaseType,
        )

        val price = when (productType) {
            /* ktlint-disable no-empty-first-line-in-method-block*/
            BillingClient.ProductType.INAPP -> {
                // One-time products keep their price under oneTimePurchaseOfferDetails, which may
                // be null, so price can be null for INAPP.
                billingClientNullSafe.oneTimePurchaseOfferDetails?.priceAmountMicros
            }

            BillingClient.ProductType.SUBS -> {
                billingClientNullSafe.getPriceAmountMicros()
            }

            else -> error("Not defined $productType")
        }

        val priceString = when (productType) {
            /* ktlint-disable no-empty-first-line-in-method-block*/
            BillingClient.ProductType.INAPP -> billingClientNullSafe.oneTimePurchaseOfferDetails?.formattedPrice.orEmpty()
            BillingClient.ProductType.SUBS -> billingClientNullSafe.getFormattedPrice()
            else -> error("Not defined $productType")
        }

        Tracker.Revenue(priceString)
        appsFlyerTracker.logEvent2(
            "coin_purchase_complete",
            trackParam,
        )
    }

    /**
     * Confirms a one-time purchase. productPair.second is used as the tracked purchase type, and a
     * null pair skips only the tracking step.
     */
    fun buyInAppProduct(
        payload: Payload,
        productPair: Pair<String, String>?,
    ) {
        viewModelScope.launch {
            runCatching {
                // An empty code becomes a failure before the use case is called, so no success
                // events fire and the error is only logged.
                if (payload.product_code.isEmpty()) throw Throwable("productCode is empty")

                confirmInAppProductUseCase.execute(payload)
            }.onSuccess {
                // 이용권 충전 완료(구매 완료 이벤트)
                productPair?.let {
                    // For one-time products, tracking runs before the state events. buySubsProduct
                    // runs it after them.
                    trackPurchaseComplete(
                        purchaseType = productPair.second,
                        productType = BillingClient.ProductType.INAPP,
                    )
                }

                meRepository.resetCache()
                purchaseCompleteEvent.setLiveDataValue(Event(Unit))
                coinProductState.setLiveDataValue(Pair("coinProduct", "{state: 'purchased'}"))
                toastMessage.setLiveDataValue(Event(R.string.shop_intro_confirm_product_purchase_success))
                viewTransitionEvent.setLiveDataValue(Event(ViewTransitionEvent.CoinWebView))
            }.onFailure { Timber.e(it) }

            // Runs after both outcomes, because runCatching stops any exception from leaving the
            // block.
            setLoading(false)
        }
    }

    /**
     * Same flow as buyInAppProduct, except that it also emits productPair.second on
     * subsPurchaseEvent when a pair is supplied.
     */
    fun buySubsProduct(
        payload: Payload,
        productPair: Pair<String, String>?,
    ) {
        viewModelScope.launch {
            runCatching {
                if (payload.product_code.isEmpty()) throw Throwable("productCode is empty")

                confirmSubscriptionProductUseCase.execute(payload)
            }.onSuccess {
                meRepository.resetCache()
                purchaseCompleteEvent.setLiveDataValue(Event(Unit))
                coinProductState.setLiveDataValue(Pair("coinProduct", "{state: 'purchased'}"))
                toastMessage.setLiveDataValue(Event(R.string.shop_intro_confirm_product_purchase_success))
                viewTransitionEvent.setLiveDataValue(Event(ViewTransitionEvent.CoinWebView))

                productPair?.let {
                    trackPurchaseComplete(
                        purchaseType = productPair.second,
                        productType = BillingClient.ProductType.SUBS,
                    )
                    subsPurchaseEvent.setLiveDataValue(Event(productPair.second))
                }
            }.onFailure { Timber.e(it) }
            setLoading(false)
        }
    }

    /**
     * Looks up the Play product code for a backend product id. The callback runs in
     * viewModelScope, so onSuccess may suspend.
     */
    fun getGoogleProductId(
        productId: String,
        onSuccess: suspend (String) -> Unit,
        onFailure: () -> Unit,
    ) {
        viewModelScope.launch {
            val result = getGoogleProductCodeUseCase(productId)
            if (result.isSuccess) {
                // getOrThrow cannot throw here because isSuccess was checked first.
                onSuccess.invoke(result.getOrThrow().productCode)
            } else {
                onFailure.invoke()
            }
            setLoading(false)
        }
    }

    /**
     * Builds the landing URL and publishes it through webUrlEvent. Any failure, including token
     * refresh or config lookup, emits retrySignal instead.
     */
    fun getUrl(coinType: String, openedFromAskTeacher: Boolean) {
        viewModelScope.launch {
            setLoading(true)
            runCatching {
                // accessToken 만료 여부 설정
                if (authTokenManager.isTokenExpiring()) {
                    withContext(Dispatchers.IO) {
                        authTokenManager.refreshToken(sendLogoutBroadcast = true)
                    }
                }
                // A blank or whitespace-only coinType selects the generic landing URL and skips
                // the recharge path. Any other value selects the typed one.
                val baseUrl = if (coinType.isBlank()) {
                    ConfigType.COIN_MEMBERSHIP_WEB_LANDING_URL
                } else {
                    ConfigType.TYPED_COIN_MEMBERSHIP_WEB_LANDING_URL
                }.let { configRepository.getConfigValue(it) }
                val parsedUri = Uri.parse(baseUrl)

                // Example: coinType "gold" with openedFromAskTeacher true gives the base URL plus
                // "/recharge?coin_type=gold&locale=…&device_type=1&app_version=5331&opened_from=ask_teacher".
                // The parameters appear in the order they are appended.
                val uri = parsedUri.buildUpon().apply {
                    if (coinType.isNotBlank()) {
                        appendPath("recharge")
                        appendQueryParameter("coin_type", coinType)
                    }

                    appendQueryParameter("locale", localStore.locale)
                    appendQueryParameter("device_type", "1")
                    appendQueryParameter("app_version", "5331")

                    if (openedFromAskTeacher) {
                        appendQueryParameter("opened_from", "ask_teacher")
                    }
                }.build()

                webUrlEvent.setLiveDataValue(Event(uri.toString()))
            }.onFailure { err ->
                retrySignal.emit(Unit)
                Timber.e(err)
            }
            // Clears the flag set at the start of getUrl on every path.
            setLoading(false)
        }
    }

    /**
     * Wraps the flag in a fresh Event on each call, so repeated identical values still reach
     * observers.
     */
    fun setLoading(isLoading: Boolean) {
        loadingLiveData.setLiveDataValue(Event(isLoading))
    }

    /**
     * Tells the screen what to show next. The shown flows emit only CoinWebView; BillingStart
     * carries the parameters for launching a Play billing flow.
     */
    sealed class ViewTransitionEvent {
        data class BillingStart(val billingFlowParams: BillingFlowParams) : ViewTransitionEvent()
        object CoinWebView : ViewTransitionEvent()
    }

    companion object
}
