package com.tortario.timer.domain.usecase.timer

import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.timer.domain.repository.TimerRepository
import javax.inject.Inject

class RequestTickTimerUseCase @Inject constructor(
    private val timerRepository: TimerRepository
) : CoroutinesUseCase<Unit, Unit> {
    /**
     * Takes no input and only delegates to the repository's tickTimer.
     */
    override suspend fun suspendExecute(input: Unit) {
        timerRepository.tickTimer()
    }
}
