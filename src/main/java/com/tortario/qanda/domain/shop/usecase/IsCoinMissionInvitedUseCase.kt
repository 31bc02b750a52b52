package com.tortario.qanda.domain.shop.usecase

import com.tortario.qanda.domain.shop.repository.CoinMissionRepository
import javax.inject.Inject

class IsCoinMissionInvitedUseCase @Inject constructor(
    private val coinMissionRepository: CoinMissionRepository
) {
    // The inviter's id stored at sign-up; 0 when the user was not invited.
    operator fun invoke(): Long = coinMissionRepository.getLastInviteTime()
}
