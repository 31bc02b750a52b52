/*
 * Hilt-injected view model that exposes every member of AccountInfoViewModelDelegate by forwarding
 * it to the injected instance, adding nothing of its own.
 */
package com.tortario.premium.paywall

import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PremiumPaywallActivityViewModel @Inject constructor(
    accountInfoViewModelDelegate: AccountInfoViewModelDelegate
) : BaseViewModelV2(), AccountInfoViewModelDelegate by accountInfoViewModelDelegate
