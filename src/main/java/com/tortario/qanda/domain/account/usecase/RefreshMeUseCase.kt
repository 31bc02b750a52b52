/*
 * Fetches the User from MeRepository through refreshMe, and repository exceptions reach the caller
 * directly instead of being wrapped in a Result.
 */
package com.tortario.qanda.domain.account.usecase

import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.account.repository.MeRepository
import javax.inject.Inject

class RefreshMeUseCase @Inject constructor(
    private val meRepository: MeRepository
) {
    suspend fun refreshMe(): User {
        return meRepository.getUserInfo()
    }
}
