/*
 * Reads the current timer once from TimerRepository; a null result passes through unchanged.
 */
package com.tortario.timer.domain.usecase.timer

import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.timer.domain.entity.timer.TimerEntity
import com.tortario.timer.domain.repository.TimerRepository
import javax.inject.Inject

class GetCurrentTimerUseCase @Inject constructor(
    private val timerRepository: TimerRepository
) : CoroutinesUseCase<Unit, TimerEntity?> {
    /**
     * The Unit input is ignored.
     */
    override suspend fun suspendExecute(input: Unit): TimerEntity? =
        timerRepository.currentTimer()
}
