/*
 * Backs the ad-free purchase sheet. On creation it loads the pricing phase for the user's
 * membership product codes into pricingPhase. purchase starts the billing flow for those same
 * codes, and an AdFreePurchaseListener posts the store's refusals and errors to purchaseEvent.
 * purchaseStatus runs the manager's status stream through AdFreePurchaseStatusMapper. Time-sale
 * members come from the injected delegate.
 */
package com.tortario.premium.ad

import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.tortario.premium.model.AdFreePurchaseStatus
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.timeSale.TimeSaleViewModelDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AdFreeAdViewModel @Inject constructor(
    val manager: PremiumManager,
    val getMeUseCase: GetMeUseCase,
    timeSaleViewModelDelegate: TimeSaleViewModelDelegate
) : BaseViewModelV2(), TimeSaleViewModelDelegate by timeSaleViewModelDelegate {

    /**
     * Stays without a value when the user status, its product codes or the manager's phase is
     * null.
     */
    val pricingPhase = MutableLiveData<ProductDetails.PricingPhase>()
    /**
     * Typed as Any so that both AdFreeDialogEvent and AdFreeError values from the listener fit.
     */
    val purchaseEvent = SingleLiveEvent<Any>()

    init {
        viewModelScope.launch {
            // If the user status has not loaded yet, the coroutine ends without posting anything.
            val productCodes = manager.userStatus?.membershipProductCodes ?: return@launch
            manager.getPricingPhase(productCodes)?.let { phase ->
                setLiveDataValue(pricingPhase, phase)
            }
        }
    }

    /** The store's answer to a purchase this sheet started, as the sheet shows it. */
    val purchaseStatus: LiveData<AdFreePurchaseStatus> = manager.purchaseStatus.map { AdFreePurchaseStatusMapper(it.content) }

    /** Starts the store's purchase of the user's membership plan; the store's refusals come back as purchaseEvent. */
    fun purchase(activity: ComponentActivity) {
        manager.launchBillingFlow(activity, manager.userStatus?.membershipProductCodes, null, AdFreePurchaseListener(this))
    }

    /**
     * Counts only "D" and "W" units: periodValue 2 with "W" gives 14 and 5 with "D" gives 5, while
     * any other unit, no trial, or a status other than FreeTrialAvailable gives 0.
     */
    fun freeTrialDays(): Int {
        if (manager.premiumStatus.value is PremiumStatus.NotUsing.FreeTrialAvailable) {
            manager.userStatus?.findFreeTrial()?.let { trial ->
                when (trial.periodUnit) {
                    "D" -> return trial.periodValue
                    "W" -> return trial.periodValue * 7
                }
            }
        }
        return 0
    }
}
