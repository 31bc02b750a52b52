/*
 * Combines AccountInfoViewModelDelegate, exposed through Kotlin interface delegation, with one
 * flag. firstUserState is set once at construction: true only when the delegate's current value is
 * non-null and its isParent is false. Nothing here observes later changes to that value.
 */
package com.tortario.premium.paywall

import androidx.lifecycle.MutableLiveData
import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.domain.app.repository.DeviceInfoRepository

class QandaPremiumPaywallActivityViewModel(
    private val accountInfoDelegate: AccountInfoViewModelDelegate,
    private val deviceInfoRepository: DeviceInfoRepository
) : BaseViewModelV2(), AccountInfoViewModelDelegate by accountInfoDelegate {
    val firstUserState = MutableLiveData<Boolean>()

    init {
        val student = accountInfoDelegate.me.value
        firstUserState.value = student != null && !student.isParent
    }
}
