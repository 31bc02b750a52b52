/*
 * Deletes all timers through TimerRepository on the IO dispatcher and reports the outcome as a
 * Result.
 */
package com.tortario.timer.domain.usecase.timer

import com.tortario.timer.domain.repository.TimerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class RequestDeleteAllTimerUseCase @Inject constructor(
    private val timerRepository: TimerRepository
) {
    suspend operator fun invoke(): Result<Unit> = withContext(Dispatchers.IO) {
        // A thrown exception becomes a failed Result instead of propagating.
        runCatching {
            timerRepository.deleteAllTimer()
        }
    }
}
