/*
 * Runs the purchase screen's payment steps for an attached view. It confirms Google Play one-time
 * and subscription purchases with the shop repository, checks the user's subscription schedule
 * before some subscription buys, and starts the billing flow. setView attaches the view and
 * detachView clears it. Every callback reaches the view through a null-safe call, so results that
 * arrive after detach update nothing. launchBillingFlow stores the chosen SkuDetails, which
 * logPurchaseComplete later reads for revenue, so a completed purchase is tracked only if a
 * billing flow was launched through this presenter first.
 */
package com.tortario.qanda.shop.intro.ui

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import com.tortario.qanda.R
import com.tortario.qanda.domain.log.model.TrackEvent
import constant.ConstantRepository
import contract.AccountInfoViewModelDelegate
import contract.PurchaseInfo
import logging.Logger
import payload.PurchasePayload
import shop.ShopRepository
import tracking.FirebaseTracker
import tracking.PurchaseRevenue
import user.UserRepository

class CoinIntroPresenter(
        private val shopRepository: ShopRepository,
        private val meRepository: UserRepository,
        private val constantRepository: ConstantRepository,
        private val adjustTracker: FirebaseTracker
) : AccountInfoViewModelDelegate {
    private var view: PurchaseInfo? = null

    /**
     * Written by launchBillingFlow; when it is still null, logPurchaseComplete sends no events.
     */
    var skuDetails: SkuDetails? = null

    override fun setView(view: PurchaseInfo?) {
        this.view = view
    }

    override fun detachView() {
        this.view = null
    }

    // 일회성 결제 상품 사용
    override fun buyInAppProduct(payLoad: PurchasePayload, purchaseType: String?) {
        view?.also { it.showLoading() }

        // Only a successful response updates the view. An unsuccessful response, or an error, just
        // hides loading, and errors are logged.
        subscribe(shopRepository.confirmInAppProduct(payLoad),
                onSuccess = {
                    view?.also { it.hideLoading() }
                    if (it.isSuccessful) {
                        if (purchaseType != null) {
                            logPurchaseComplete(purchaseType)
                        }
                        // The cached user is cleared before the view finishes the purchase.
                        meRepository.clearMeCache()
                        view?.apply {
                            showPurchaseSuccess()
                            showMessage(R.string.success_payment_description)
                            finishPurchase()
                        }
                    }
                },
                onError = {
                    view?.also { it.hideLoading() }
                    Logger.d(it)
                })
    }

    /**
     * Makes two chained requests: it loads the user, then loads that user's subscribe schedule by
     * id. Loading stays visible until the schedule answers or either request fails.
     */
    private fun checkSubscribeSchedule(productCode: String, method: PayMethod, isSubscribe: Boolean) {
        view?.also { it.showLoading() }
        subscribe(meRepository.getMe(), {
            subscribeSchedule(shopRepository.getSubscribeSchedule(it.id), { state ->
                view?.also { it.hideLoading() }
                // If the state does not allow payment, the user is told to cancel the schedule
                // first and pay is not called.
                if (state.allowsPayment()) {
                    pay(productCode, method, isSubscribe)
                } else {
                    view?.showMessage(R.string.snack_cancel_schedule_first)
                }
            }, {
                view?.also { it.hideLoading() }
                Logger.d(it)
            })
        }, {
            view?.also { it.hideLoading() }
            Logger.d(it)
        })
    }

    /**
     * A credit card payment is handed straight to the view. A parent payment first fetches a pay
     * URL and opens it. No loading indicator is shown here, and a failed URL request is only
     * logged.
     */
    fun pay(productCode: String, method: PayMethod, isSubscribe: Boolean) {
        when (method) {
            PayMethod.CREDIT_CARD -> view?.showCreditCardPayment(productCode, isSubscribe)
            PayMethod.PARENT -> subscribe(shopRepository.getParentPayUrl(productCode), {
                view?.openPayUrl(it)
            }, {
                Logger.d(it)
            })
        }
    }

    /**
     * Converts price micros to a decimal amount, for example 1,990,000 micros becomes 1.99 in the
     * SKU's currency code. It then sends the same property map with a revenue-bearing event and
     * with a unique event.
     */
    private fun logPurchaseComplete(purchaseType: String) {
        val skuDetails = this.skuDetails
        if (skuDetails != null) {
            val eventProperty = mapOf("purchase_complete_type" to purchaseType)
            adjustTracker.track(TrackEvent.PURCHASE_COMPLETE, eventProperty,
                PurchaseRevenue(skuDetails.getPriceAmountMicros().toDouble() / 1000000, skuDetails.getPriceCurrencyCode())
            )
            adjustTracker.track(TrackEvent.PURCHASE_COMPLETE_UNIQUE, eventProperty)
        }
    }

    /**
     * Non-subscription purchases pay at once. For subscriptions, the schedule check runs only when
     * the user result's error reports an existing subscription. Otherwise, or if the lookup
     * throws, payment goes ahead directly.
     */
    override suspend fun buy(productCode: String, method: PayMethod, isSubscribe: Boolean) {
        if (!isSubscribe) {
            pay(productCode, method, isSubscribe)
            return
        }

        runCatching { meRepository.getMeResult() }
            .onSuccess { response ->
                if (response.error?.hasSubscription() == true) {
                    checkSubscribeSchedule(productCode, method, isSubscribe)
                } else {
                    pay(productCode, method, isSubscribe)
                }
            }
            .onFailure {
                Logger.d(it)
                pay(productCode, method, isSubscribe)
            }
    }

    // productCode 받아오기 (구글용 상품 아이디)
    override fun getGoogleSkuCode(
            code: String,
            onSuccess: (code: String) -> Unit,
            onFailed: () -> Unit
    ) {
        view?.also { it.showLoading() }

        // On success, the "product_code" field of the response is passed to onSuccess as a string.
        // On error, only onFailed is called.
        subscribe(shopRepository.getGoogleSkuCode(code),
                onSuccess = {
                    view?.also { it.hideLoading() }
                    val googleCode = it.get("product_code").asString
                    onSuccess.invoke(googleCode)
                },
                onError = {
                    view?.also { it.hideLoading() }
                    onFailed.invoke()
                })
    }

    // 정기결제 상품 사용
    override fun buySubsProduct(payload: PurchasePayload, purchaseType: String?) {
        view?.also { it.showLoading() }

        // The user request only acts as a gate: its result is unused, and the subscription is
        // confirmed only after it succeeds.
        subscribe(
                meRepository.getMe(),
                onSuccess = {
                    subscribe(shopRepository.confirmSubsProduct(payload),
                            onSuccess = {
                                view?.also { it.hideLoading() }
                                if (it.isSuccessful) {
                                    meRepository.clearMeCache()
                                    view?.apply {
                                        showPurchaseSuccess()
                                        showMessage(R.string.success_payment_description)
                                        finishPurchase()
                                    }
                                    // Purchase logging and the subscription-complete screen need a
                                    // purchase type, so they are skipped when it is null.
                                    if (purchaseType != null) {
                                        logPurchaseComplete(purchaseType)
                                        view?.showSubscriptionComplete(purchaseType)
                                    }
                                }
                            },
                            onError = {
                                view?.also { it.hideLoading() }
                                Logger.d(it)
                            })
                },
                onError = {
                    view?.also { it.hideLoading() }
                    Logger.d(it)
                })
    }

    override fun launchBillingFlow(targetSkuDetails: SkuDetails) {
        // Stored before the flow starts so the confirm step can report revenue for this SKU.
        skuDetails = targetSkuDetails
        val params = BillingFlowParams.newBuilder()
                .setSkuDetails(targetSkuDetails)
                .setObfuscatedAccountId(meRepository.cachedMe()?.id.toString())
                .build()
        view?.showBillingFlow(params)
    }
}
