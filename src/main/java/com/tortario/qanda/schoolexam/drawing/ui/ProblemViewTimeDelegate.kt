package com.tortario.qanda.schoolexam.drawing.ui

/**
 * ProblemView 의 경과 시간 측정 delegate.
 * 마지막 resetTimer() 또는 consumeElapsed() 호출 이후 경과 시간을 반환하고 자동으로 재시작한다.
 */
interface ProblemViewTimeDelegate {
    /**
     * Sets the start point, so the next consumeElapsed measures from now.
     */
    fun resetTimer()
    fun consumeElapsed(): Long
}
