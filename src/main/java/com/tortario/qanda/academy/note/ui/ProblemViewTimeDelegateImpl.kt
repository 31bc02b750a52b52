package com.tortario.qanda.academy.note.ui

internal class ProblemViewTimeDelegateImpl : ProblemViewTimeDelegate {

    /**
     * Counting starts at construction, so the first consume covers time since creation.
     */
    private var startTimeMillis: Long = System.currentTimeMillis()

    override fun consumeElapsedMillis(): Long {
        val elapsed = System.currentTimeMillis() - startTimeMillis
        startTimeMillis = System.currentTimeMillis()
        return elapsed
    }

    override fun restartTimer() {
        startTimeMillis = System.currentTimeMillis()
    }
}
