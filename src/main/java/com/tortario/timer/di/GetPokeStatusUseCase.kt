package com.tortario.timer.di

import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.timer.domain.repository.PokeRepository

/**
 * Takes an Int and returns a Boolean, using pokeRepository.
 */
class GetPokeStatusUseCase(
    val pokeRepository: PokeRepository
) : CoroutinesUseCase<Int, Boolean>
