/*
 * Saves the given ad-show flag only for Korean-locale users whose ads are currently shown and
 * whose premium entry is visible, then clears the showed flag.
 */
package com.tortario.domain.advertisement.common.usecase

import addata.LocalRepository
import com.tortario.domain.locale.model.AppLocale
import com.tortario.domain.usecase.membership.GetMembershipUserStatusUseCase
import localeusecase.GetAppLocaleUseCase

class SetAdShowStatusUseCase(
    private val getAppLocaleUseCase: GetAppLocaleUseCase,
    private val localRepository: LocalRepository,
    private val getMembershipUserStatusUseCase: GetMembershipUserStatusUseCase,
) {
    fun isKorean(): Boolean {
        return getAppLocaleUseCase.execute() == AppLocale.KOREAN
    }

    suspend fun suspendExecute(status: Boolean) {
        if (isKorean() && localRepository.isAdShow()) {
            // Membership status is fetched only after the locale and local flag checks pass, so
            // other users trigger no membership call.
            val userStatus = getMembershipUserStatusUseCase.suspendExecute(Unit)
            if (userStatus.isQandaPremiumVisible) {
                if(localRepository.isAdShow()) {
                    localRepository.setAdShow(status)
                } else {
                    localRepository.setAdShow(false)
                }
                // Both flags change only on this path.
                localRepository.setAdShowed(false)
            }
        }
    }

}
