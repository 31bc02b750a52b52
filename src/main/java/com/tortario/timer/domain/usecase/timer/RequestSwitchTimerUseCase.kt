/*
 * Starts the timer for true or pauses it for false, then sets the group's tickMe flag to that same
 * value.
 */
package com.tortario.timer.domain.usecase.timer

import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.timer.domain.repository.StudyGroupRepository
import com.tortario.timer.domain.repository.TimerRepository
import javax.inject.Inject

class RequestSwitchTimerUseCase @Inject constructor(
    private val timerRepository: TimerRepository,
    private val studyGroupRepository: StudyGroupRepository
) : CoroutinesUseCase<Boolean, Unit> {
    /**
     * If play or pause throws, setTickMeEnabled is never reached and the flag stays as it was.
     */
    override suspend fun suspendExecute(input: Boolean) {
        if (input) {
            timerRepository.playTimer()
        } else {
            timerRepository.pauseTimer()
        }

        // tick 여부 수동 설정 시, 내 그룹의 tickMe 여부 변경
        studyGroupRepository.setTickMeEnabled(input)
    }
}
