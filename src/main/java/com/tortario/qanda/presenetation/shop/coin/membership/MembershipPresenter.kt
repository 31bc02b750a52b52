/*
 * Presenter that handles membership subscription changes between a MembershipView and a
 * ShopRepository. attachView must come first, and after detachView every view update is skipped
 * because the view is held as nullable. changeGoogleSubscription stores the target sku in a field
 * that changeSubscriptionToQanda reads later, so it must run before that call. Each repository
 * request goes through subscribeWithCallbacks with a success lambda and a failure lambda. Both
 * lambdas hide the progress indicator.
 */
package com.tortario.qanda.presenetation.shop.coin.membership

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.app.domain.repository.ShopRepository
import com.app.ui.screen.shop.coin.membership.MembershipPresenterContract
import com.app.ui.screen.shop.coin.membership.MembershipView

class MembershipPresenter(
    private val shopRepository: ShopRepository
) : MembershipPresenterContract {
    private var view: MembershipView? = null
    /**
     * Set only by changeGoogleSubscription and read only by changeSubscriptionToQanda.
     */
    private var sku = ""

    override fun attachView(v: Any) {
        // The cast throws ClassCastException if the argument is not a MembershipView.
        view = (v as MembershipView)
    }

    override fun changeGoogleSubscription(purchase: Purchase?, targetSkuDetails: SkuDetails) {
        // A null purchase returns before sku is written, so any earlier sku stays in place.
        if (purchase == null) {
            timber.log.Timber.d("failed changeGoogleSubscription init")
            return
        }
        // save sku
        sku = targetSkuDetails.sku

        val builder = BillingFlowParams.newBuilder()
        builder.setSkuDetails(targetSkuDetails)
        // With DEFERRED proration in Play Billing, the new plan takes effect when the old
        // subscription renews, not right away.
        builder.setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.DEFERRED)
        // The old sku and its purchase token tell Play Billing which subscription is being
        // replaced.
        builder.setOldSku(purchase.sku, purchase.purchaseToken)

        // The view launches the billing flow; if no view is attached, nothing is launched.
        view?.launchBillingFlow(builder.build())
    }

    override fun changeSubscriptionToImport(code: String) {
        view?.showProgress()
        subscribeWithCallbacks(
            shopRepository.d(mapOf("product_code" to code)),
            {
                view?.hideProgress()
                view?.onSubscriptionChangedToImport()
            }, { e ->
                view?.hideProgress()
                timber.log.Timber.e(e)
            }
        )
    }

    override fun changeSubscriptionToQanda() {
        // This returns without a request unless the stored sku contains "sm_limit_schedule".
        if (!sku.contains("sm_limit_schedule")) return
        view?.showProgress()
        subscribeWithCallbacks(
            shopRepository.e(mapOf("product_code" to sku)),
            {
                view?.hideProgress()
                view?.onSubscriptionChangedToQanda()
            }, { e ->
                view?.hideProgress()
                timber.log.Timber.e(e)
            }
        )
    }

    override fun getCountryPurchaseCodeFromGoogle(code: String, onSuccess: (productCode: String) -> Unit, onFailed: () -> Unit) {
        view?.showProgress()
        subscribeWithCallbacks(
            shopRepository.b(code),
            {
                view?.hideProgress()
                // The "product_code" string from the success result is passed back to the caller.
                onSuccess.invoke(it.get("product_code").asString)
            }, {
                view?.hideProgress()
                onFailed.invoke()
            }
        )
    }

    override fun detachView() {
        // Callbacks still pending after this call find a null view, so their view updates do
        // nothing.
        this.view = null
    }
}
