/*
 * Hilt-injected view model with no logic of its own: it forwards every
 * AccountInfoViewModelDelegate member to the injected instance through Kotlin delegation and
 * exposes the device info repository as a public property.
 */
package com.tortario.premium.web

import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.domain.app.repository.DeviceInfoRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PremiumWebActivityViewModel @Inject constructor(
    private val accountInfoViewModelDelegate: AccountInfoViewModelDelegate,
    val deviceInfoRepository: DeviceInfoRepository
): BaseViewModelV2(), AccountInfoViewModelDelegate by accountInfoViewModelDelegate {

}
