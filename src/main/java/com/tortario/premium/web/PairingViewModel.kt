package com.tortario.premium.web

import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Hilt-injected view model that exposes account information only by delegating
 * AccountInfoViewModelDelegate to the injected instance, adding no logic of its own.
 */
@HiltViewModel
class PairingViewModel @Inject constructor(
    accountInfoViewModelDelegate: AccountInfoViewModelDelegate
) : BaseViewModelV2(),
    AccountInfoViewModelDelegate by accountInfoViewModelDelegate
