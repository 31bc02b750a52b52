/*
 * Runs membership subscription changes for a view that is attached and detached around it, pairing
 * a Google Play billing flow with server calls through the injected PurchaseInfo.
 * changeGoogleSubscription stores the old purchase and target SKU, and changeSubscriptionToQanda
 * returns early unless that stored SKU starts with the checked prefix, so the Google call must
 * come first. Each server call shows loading, hides it on success or failure, then reports to the
 * view or caller; with no view attached, those view calls are skipped.
 */
package com.tortario.qanda.shop.membership.ui

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import contract.MembershipContractPresenter
import contract.MembershipContractView
import shop.PurchaseInfo
import timber.log.Timber

class MembershipPresenter(private val shopRepository: PurchaseInfo) :
    MembershipContractPresenter {

    private var view: MembershipContractView? = null

    private var purchase: Purchase? = null

    /**
     * Target SKU from the last changeGoogleSubscription. It stays empty until then, which makes
     * changeSubscriptionToQanda return early.
     */
    private var sku = ""
    /**
     * A null old purchase only logs and returns, leaving purchase and sku unchanged and launching
     * no billing flow.
     */
    override fun changeGoogleSubscription(old: Purchase?, targetSkuDetails: SkuDetails) {
        if (old == null) {
            Timber.d("failed changeGoogleSubscription init")
            return
        } else {
            purchase = old
        }

        sku = targetSkuDetails.sku

        // Replaces the old subscription with the target using DEFERRED proration, naming the old
        // one by its SKU and purchase token.
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(targetSkuDetails)
            .setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.DEFERRED)
            .setOldSku(old.sku, old.purchaseToken)
            .build()

        getView()?.launchBillingFlow(billingFlowParams)
    }

    override fun getPurchase(): Purchase? {
        return purchase
    }

    override fun attachView(view: MembershipContractView?) {
        this.view = view
    }

    override fun detachView() {
        this.view = null
    }

    override fun changeSubscriptionToQanda(purchase: Purchase) {
        if (!sku.startsWith("sm_limit_schedule")) return

        getView()?.showLoading()

        subscribeSafely(
            shopRepository.changeSubscriptionToQanda(mapOf("product_code" to sku)),
            {
                getView()?.hideLoading()
                getView()?.onSubscriptionChangedToQanda(purchase)
            },
            {
                getView()?.hideLoading()
                Timber.e(it)
            }
        )
    }

    override fun getCountryPurchaseCodeFromGoogle(
        code: String,
        onSuccess: (String) -> Unit,
        onFailed: () -> Unit,
    ) {
        getView()?.showLoading()

        subscribeSafely(
            shopRepository.getCountryPurchaseCode(code),
            {
                getView()?.hideLoading()
                // Reads the response's product_code field as a string and hands it to onSuccess.
                val code = it["product_code"].asString
                onSuccess(code)
            },
            {
                getView()?.hideLoading()
                onFailed()
            }
        )
    }

    override fun changeSubscriptionToImport(code: String) {
        getView()?.showLoading()
        subscribeSafely(
            shopRepository.changeSubscriptionToImport(mapOf("product_code" to code)),
            {
                getView()?.hideLoading()
                getView()?.onSubscriptionChangedToImport()
            },
            {
                getView()?.hideLoading()
                Timber.e(it)
            }
        )
    }

    fun getView() = view

    companion object
}
