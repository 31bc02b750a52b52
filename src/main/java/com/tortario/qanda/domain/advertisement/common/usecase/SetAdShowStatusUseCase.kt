/*
 * Clears the locally stored ad history when the user's membership has no current subscription, and
 * otherwise leaves local state as it is.
 */
package com.tortario.qanda.domain.advertisement.common.usecase

import com.tortario.qanda.domain.advertisement.common.repository.LocalRepository
import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.qanda.domain.locale.usecase.GetAppLocaleUseCase
import com.tortario.qanda.domain.membership.usecase.GetMembershipUserStatusUseCase
import javax.inject.Inject

class SetAdShowStatusUseCase @Inject constructor(
    getAppLocaleUseCase: GetAppLocaleUseCase,
    private val localRepository: LocalRepository,
    private val getMembershipUserStatusUseCase: GetMembershipUserStatusUseCase
) : CoroutinesUseCase<Boolean, Unit> {
    override suspend fun suspendExecute(parameter: Boolean) {
        val membershipUser = getMembershipUserStatusUseCase()
        // Only a null current subscription counts as expired; any non-null subscription, whatever
        // its details, skips the clear entirely.
        val adExpired = membershipUser.currentSubscription == null

        // 광고삭제, 구독 만료 시 노출한 광고기록을 초기화 한다.
        if (adExpired) {
            localRepository.clearAdHistory()
        }
    }
}
