/*
 * A view model with no logic of its own: it publicly exposes the device info repository and
 * forwards every AccountInfoViewModelDelegate member to the injected delegate through Kotlin class
 * delegation.
 */
package com.tortario.premium.web

import androidx.lifecycle.LiveData
import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.domain.app.repository.DeviceInfoRepository
import com.tortario.qanda.domain.student.model.Student

class QandaPremiumWebActivityViewModel constructor(
	private val accountInfoViewModelDelegate: AccountInfoViewModelDelegate,
	val deviceInfoRepository: DeviceInfoRepository,
): BaseViewModelV2(),
	AccountInfoViewModelDelegate by accountInfoViewModelDelegate
