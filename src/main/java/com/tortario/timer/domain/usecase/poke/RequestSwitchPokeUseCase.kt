/*
 * Use case that takes a pair of user id and checked flag and routes it to the repository's poke-on
 * or poke-off call.
 */
package com.tortario.timer.domain.usecase.poke

import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.timer.domain.repository.PokeRepository
import javax.inject.Inject

class RequestSwitchPokeUseCase @Inject constructor(
    val pokeRepository: PokeRepository
) : CoroutinesUseCase<Pair<Int, Boolean>, Unit> {
    /**
     * The flag picks the call: for example, (7, true) calls switchPokeOn(7) and (7, false) calls
     * switchPokeOff(7).
     */
    override suspend fun suspendExecute(pair: Pair<Int, Boolean>) =
        pair.let { (id, isChecked) ->
            if (isChecked)
                pokeRepository.switchPokeOn(id)
            else
                pokeRepository.switchPokeOff(id)
        }
}
