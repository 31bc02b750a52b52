/*
 * Returns the repository's user id directly without suspending or wrapping it in a Result, so any
 * exception reaches the caller.
 */
package com.tortario.qanda.domain.account.usecase

import com.tortario.qanda.domain.account.repository.MeRepository
import javax.inject.Inject

class GetUserIdUseCase @Inject constructor(
    private val meRepository: MeRepository
) {
    fun getUserId() = meRepository.getUserId()
}
