/*
 * Use case that forwards an Int user id straight to PokeRepository.pokeUser and returns Unit, with
 * no logic of its own.
 */
package com.tortario.timer.domain.usecase.poke

import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.timer.domain.repository.PokeRepository
import javax.inject.Inject

class RequestPokeUseCase @Inject constructor(
    val pokeRepository: PokeRepository
) : CoroutinesUseCase<Int, Unit> {
    override suspend fun suspendExecute(userId: Int): Unit =
        pokeRepository.pokeUser(userId)
}
