package com.tortario.timer.domain.usecase.timer

import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.timer.domain.repository.TimerRepository
import javax.inject.Inject

class PutElapsedSecondsUseCase @Inject constructor(
    private val timerRepository: TimerRepository
) : CoroutinesUseCase<Long, Unit> {
    /**
     * The Long goes to putElapsedSecondsTimer as is; nothing here checks its range.
     */
    override suspend fun suspendExecute(input: Long) {
        timerRepository.putElapsedSecondsTimer(input)
    }
}
