/*
 * Asks TimerRepository for today's total time as a Long, forwarding the caller's Boolean without
 * reading it here.
 */
package com.tortario.timer.domain.usecase.timer

import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.timer.domain.repository.TimerRepository
import javax.inject.Inject

class GetTodayTotalTimeUseCase @Inject constructor(
    private val timerRepository: TimerRepository
) : CoroutinesUseCase<Boolean, Long> {

    /**
     * The Boolean input goes unchanged to todayTotalTime.
     */
    override suspend fun suspendExecute(input: Boolean): Long =
        timerRepository.todayTotalTime(input)
}
