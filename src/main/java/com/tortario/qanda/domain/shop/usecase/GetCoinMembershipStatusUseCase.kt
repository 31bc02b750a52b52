package com.tortario.qanda.domain.shop.usecase

import com.tortario.qanda.domain.account.repository.MeRepository
import javax.inject.Inject

class GetCoinMembershipStatusUseCase @Inject constructor(
    private val meRepository: MeRepository
) {
    /**
     * Only the membership's title is returned (null without one); a failed membership lookup
     * yields Result.failure.
     */
    suspend operator fun invoke(): Result<String?> = runCatching {
        meRepository.getActiveMembership().title
    }
}
