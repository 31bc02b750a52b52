package com.tortario.premium.paywall

import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2

/**
 * Holds no state of its own; account members come from the given delegate.
 */
class PremiumPaywallActivityViewModel(
    accountInfoViewModelDelegate: AccountInfoViewModelDelegate
) : BaseViewModelV2(), AccountInfoViewModelDelegate by accountInfoViewModelDelegate
