/*
 * Relays billing-flow callbacks to AdFreeAdViewModel. Each non-success callback posts an event or
 * error to its purchaseEvent, and a successful flow posts nothing. The cancellation check reports
 * a cancel whenever the manager holds no purchase.
 */
package com.tortario.premium.ad

import com.tortario.premium.model.AdFreeDialogEvent
import com.tortario.premium.model.AdFreeError
import com.tortario.qanda.baseapp.util.payment.PremiumLaunchBillingFlowListener
import com.tortario.qanda.baseapp.util.setLiveDataValue

internal class AdFreePurchaseListener(
    private val viewModel: AdFreeAdViewModel
) : PremiumLaunchBillingFlowListener {

    override fun onSuccess() {
    }

    override fun onBillingStarted() {
        setLiveDataValue(viewModel.purchaseEvent, AdFreeDialogEvent.FailedPurchaseBillingClient)
    }

    override fun onBillingFinished() {
        setLiveDataValue(viewModel.purchaseEvent, AdFreeDialogEvent.FailedPurchase)
    }

    override fun isUserCancelled(): Boolean {
        return viewModel.manager.hasPurchase().not()
    }

    override fun onError(throwable: Throwable) {
        // The throwable is passed on inside the error so the observer receives the cause itself.
        setLiveDataValue(viewModel.purchaseEvent, AdFreeError.Toast(throwable))
    }
}
