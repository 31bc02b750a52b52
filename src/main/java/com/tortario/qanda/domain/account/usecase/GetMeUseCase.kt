/*
 * Reads the current user synchronously from the repository's StateFlow and throws
 * IllegalStateException when it is null; invoke just calls getMe.
 */
package com.tortario.qanda.domain.account.usecase

import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.account.repository.MeRepository
import javax.inject.Inject

class GetMeUseCase @Inject constructor(
    private val meRepository: MeRepository
) {
    fun getMe(): User = checkNotNull(meRepository.observeUser().value)

    operator fun invoke(): User = getMe()
}
