package com.tortario.timer.di

import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.timer.domain.repository.PokeRepository
import javax.inject.Inject

/**
 * Takes a user id and tells whether that user has poke switched on.
 */
class GetPokeStatusUseCase @Inject constructor(
    val pokeRepository: PokeRepository
) : CoroutinesUseCase<Int, Boolean> {
    override suspend fun suspendExecute(parameters: Int): Boolean =
        pokeRepository.isUserPokeOn(parameters)
}
