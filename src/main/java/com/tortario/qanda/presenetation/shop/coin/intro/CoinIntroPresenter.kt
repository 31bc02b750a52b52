/*
 * Runs the purchase side of the coin intro screen: it looks up store product codes, starts store
 * billing, confirms finished purchases with the server and sends card or parent payments to the
 * right screen. An attached view gets the loading, snackbar and navigation calls; every call goes
 * through a nullable reference, so results that arrive after detachView are dropped.
 * launchBillingFlow stores the chosen SkuDetails, which trackPurchaseComplete later reads for
 * revenue. buy may check coupon and subscription schedule state before handing off to pay.
 */
package com.tortario.qanda.presenetation.shop.coin.intro

import app.core.base.tracking.Revenue
import app.core.domain.account.MembershipUseCase
import app.core.domain.entity.purchase.PurchasePayload
import app.core.domain.repository.ConstantRepository
import app.core.domain.repository.ShopRepository
import app.core.presentation.shop.coin.intro.CoinIntroPresenterContract
import app.core.presentation.shop.coin.intro.CoinIntroView
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import com.tortario.baseapp.adjust.TrackEvent
import com.tortario.baseapp.adjust.track
import com.tortario.qanda.R
import timber.log.Timber

class CoinIntroPresenter(
    private val shopRepository: ShopRepository,
    private val meRepository: MembershipUseCase,
    private val constantRepository: ConstantRepository
) : CoinIntroPresenterContract {
    /**
     * Set only by launchBillingFlow; while it is null, trackPurchaseComplete reports nothing.
     */
    private var skuDetails: SkuDetails? = null
    var view: CoinIntroView? = null

    override fun attachView(view: CoinIntroView) {
        this.view = view
    }

    override fun detachView() {
        this.view = null
    }

    /**
     * Loading is hidden on both paths; on success the "product_code" field of the response is read
     * as a string and passed to onSuccess.
     */
    override fun getGoogleSkuCode(code: String, onSuccess: (String) -> Unit, onFailed: () -> Unit) {
        view?.showLoading()
        observe(shopRepository.getGoogleProductCode(
            productCode = code
        ), {
            view?.hideLoading()
            onSuccess(it.get("product_code").asString)
        }, {
            view?.hideLoading()
            onFailed()
        })
    }

    override fun launchBillingFlow(
        targetSkuDetails: SkuDetails
    ) {
        skuDetails = targetSkuDetails
        val params =
            BillingFlowParams.newBuilder()
                .setSkuDetails(targetSkuDetails)
                .setObfuscatedAccountId(meRepository.getCachedMe()?.id.toString())
                .build()
        view?.launchBilling(params)
    }

    /**
     * A null code still confirms the purchase but skips tracking.
     */
    override fun buyInAppProduct(payLoad: PurchasePayload, code: String?) {
        view?.showLoading()
        observe(shopRepository.confirmInAppProduct(payLoad), {
            view?.hideLoading()
            // Only a successful HTTP response counts; any other response just hides loading and
            // shows no message.
            if (it.response()?.isSuccessful == true) {
                if (code != null) trackPurchaseComplete(code)
                view?.onPurchaseCompleted()
                view?.showSnackBar(R.string.success_payment_description)
            }
        }, {
            view?.hideLoading()
            Timber.d(it)
        })
    }

    override fun buySubsProduct(payload: PurchasePayload, code: String?) {
        view?.showLoading()
        // Confirmation starts only after getMe succeeds; a failure at either step hides loading
        // and logs the error.
        observe(meRepository.getMe(), {
            observe(shopRepository.confirmSubsProduct(payload), {
                view?.hideLoading()
                if (it.response()?.isSuccessful == true) {
                    view?.onPurchaseCompleted()
                    view?.showSnackBar(R.string.success_payment_description)
                    view?.onSubscriptionCompleted()
                    if (code != null) trackPurchaseComplete(code)
                }
            }, {
                view?.hideLoading()
                Timber.d(it)
            })
        }, {
            view?.hideLoading()
            Timber.d(it)
        })
    }

    /**
     * Non-subscribers go straight to pay. For subscribers, a failed status lookup still falls
     * through to pay. With an applied coupon, the schedule for the member's id is fetched:
     * canceled=true pays, while canceled=false shows the snackbar and does not pay.
     */
    override suspend fun buy(
        code: String,
        method: PayMethod,
        isSubscribed: Boolean
    ) {
        if (!isSubscribed) {
            pay(code, method, isSubscribed)
            return
        }
        runCatching {
            //멤버십 구독 시도 전 예약된 요금제 있는지 판단
            meRepository.getMembershipStatus()
        }.onSuccess { me ->
            val couponApplied = me.coupon?.applied == true

            if (couponApplied) {
                view?.showLoading()
                observe(meRepository.getMe(), {
                    observeSource(shopRepository.getSubscribeSchedule(
                        userId = it.id
                    ), { isCanceled ->
                        view?.hideLoading()
                        if (isCanceled.canceled) pay(code, method, isSubscribed)
                        else view?.showSnackBar(R.string.snack_cancel_schedule_first)
                    }, {
                        view?.hideLoading()
                        Timber.d(it)
                    })
                }, {
                    view?.hideLoading()
                    Timber.d(it)
                })
            } else pay(code, method, isSubscribed)

        }.onFailure { e ->
            Timber.d(e)
            pay(code, method, isSubscribed)
        }
    }

    /**
     * No loading indicator is shown here, and a failed parent URL lookup is only logged, so the
     * user gets no feedback.
     */
    fun pay(
        code: String,
        method: PayMethod,
        isSubscribed: Boolean
    ) {
        // CREDIT_CARD hands off to the view, while PARENT first fetches a payment URL for the code
        // and then opens it.
        when (method) {
            PayMethod.CREDIT_CARD -> {
                view?.startCreditCardPayment(code = code, isSubscribed)
            }
            PayMethod.PARENT -> {
                observe(shopRepository.getParentPaymentUrl(productCode = code), { url ->
                    view?.openPaymentPage(url)
                }, { e ->
                    Timber.d(e)
                })
            }
        }
    }

    /**
     * Sends two events with the same purchase type: one carrying revenue and one without it.
     */
    private fun trackPurchaseComplete(purchaseType: String) {
        val skuDetails = skuDetails ?: return
        val params = mapOf(
            "purchase_complete_type" to purchaseType
        )
        TrackEvent.PURCHASE_COMPLETE.track(
            params,
            Revenue(skuDetails.priceAmountMicros.toDouble() / 1000000, skuDetails.priceCurrencyCode)
        )
        TrackEvent.PURCHASE_COMPLETE_UNIQUE.track(params = params)
    }
}
