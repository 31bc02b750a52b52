package com.tortario.timer.domain.usecase.timer

import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.timer.domain.repository.TimerRepository
import javax.inject.Inject

class RequestBulkTimersUseCase @Inject constructor(
    private val timerRepository: TimerRepository
) : CoroutinesUseCase<Unit, Boolean> {
    /**
     * Returns the Boolean from the repository's bulkTimer() without interpreting it.
     */
    override suspend fun suspendExecute(input: Unit): Boolean =
        timerRepository.bulkTimer()
}
