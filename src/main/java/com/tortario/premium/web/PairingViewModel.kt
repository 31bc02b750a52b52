package com.tortario.premium.web

import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2

/**
 * Adds no state of its own. Every account-info member goes to the given delegate.
 */
class PairingViewModel(
    accountInfoViewModelDelegate: AccountInfoViewModelDelegate
) : BaseViewModelV2(),
    AccountInfoViewModelDelegate by accountInfoViewModelDelegate
