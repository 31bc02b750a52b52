package com.tortario.premium.web

import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.domain.app.repository.DeviceInfoRepository

/**
 * All AccountInfoViewModelDelegate members are forwarded to the injected
 * accountInfoViewModelDelegate.
 */
class PremiumWebActivityViewModel(
    private val accountInfoViewModelDelegate: AccountInfoViewModelDelegate,
    private val deviceInfoRepository: DeviceInfoRepository
): BaseViewModelV2(), AccountInfoViewModelDelegate by accountInfoViewModelDelegate {

}
