package com.tortario.premium.web

import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.domain.app.repository.DeviceInfoRepository

/**
 * @param accountInfoViewModelDelegate account info
 * @param deviceInfoRepository device info
 */
class PremiumStatusActivityViewModel(
    private val accountInfoViewModelDelegate: AccountInfoViewModelDelegate,
    private val deviceInfoRepository: DeviceInfoRepository,
) : BaseViewModelV2(), AccountInfoViewModelDelegate by accountInfoViewModelDelegate
