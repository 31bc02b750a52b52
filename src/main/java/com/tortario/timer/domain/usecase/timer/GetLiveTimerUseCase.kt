/*
 * Exposes TimerRepository's observable timer stream, wrapped in a Result.
 */
package com.tortario.timer.domain.usecase.timer

import com.tortario.qanda.domain.common.usecase.UseCase
import com.tortario.timer.domain.entity.timer.TimerEntity
import com.tortario.timer.domain.repository.TimerRepository
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class GetLiveTimerUseCase @Inject constructor(
    private val timerRepository: TimerRepository
) : UseCase<Unit, Flow<TimerEntity?>> {
    /**
     * runCatching covers only obtaining the Flow; errors raised later during collection reach the
     * collector, not this Result.
     */
    suspend operator fun invoke(input: Unit): Result<Flow<TimerEntity?>> =
        runCatching { timerRepository.observeTimer() }
}
