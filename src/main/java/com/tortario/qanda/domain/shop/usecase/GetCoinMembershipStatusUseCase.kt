package com.tortario.qanda.domain.shop.usecase

import com.tortario.qanda.domain.account.repository.MeRepository
import java.io.Serializable

class GetCoinMembershipStatusUseCase(
    private val meRepository: MeRepository
) {
    /**
     * Only status is returned, typed as Serializable; a failed membership lookup yields
     * Result.failure.
     */
    suspend operator fun invoke(): Result<Serializable> = runCatching {
        meRepository.getActiveMembership().status
    }
}
