/*
 * Measures wall-clock milliseconds between calls, using one start time that both resetTimer and
 * consumeElapsed overwrite.
 */
package com.tortario.qanda.schoolexam.drawing.ui

class ProblemViewTimeDelegateImpl : ProblemViewTimeDelegate {

    /**
     * Set when the object is created, so the first consumeElapsed counts from construction.
     */
    var startTime: Long = System.currentTimeMillis()

    override fun resetTimer() {
        startTime = System.currentTimeMillis()
    }

    override fun consumeElapsed(): Long {
        val elapsed = System.currentTimeMillis() - startTime
        startTime = System.currentTimeMillis() // 측정 후 자동 재시작
        return elapsed
    }
}
