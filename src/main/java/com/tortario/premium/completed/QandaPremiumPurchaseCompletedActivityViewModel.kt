/*
 * Holds an integer state for the purchase completed screen and exposes it to observers only as
 * LiveData, while account info calls are forwarded to the injected AccountInfoDelegate.
 */
package com.tortario.premium.completed

import androidx.lifecycle.LiveData
import androidx.lifecycle.z_2
import com.tortario.qanda.baseapp.ui.AccountInfoDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import livedata.LiveDataUtils

class QandaPremiumPurchaseCompletedActivityViewModel(
    accountInfoViewModelDelegate: AccountInfoDelegate
) : BaseViewModelV2(), AccountInfoDelegate by accountInfoViewModelDelegate {

    private val _state = z_2<Int>()
    /**
     * Observers read this; only the view model writes through _state.
     */
    val state: LiveData<Int> = LiveDataUtils.asLiveData(_state)
}
