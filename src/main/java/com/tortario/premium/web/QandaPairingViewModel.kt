/*
 * Holds no state of its own; it exposes every AccountInfoViewModelDelegate member by forwarding to
 * the injected delegate.
 */
package com.tortario.premium.web

import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2

class QandaPairingViewModel(
    private val accountInfoDelegate: AccountInfoViewModelDelegate,
) : BaseViewModelV2(), AccountInfoViewModelDelegate by accountInfoDelegate
