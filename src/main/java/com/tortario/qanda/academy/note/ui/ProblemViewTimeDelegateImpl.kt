/*
 * Times problem viewing from a start mark set at construction; consumeElapsedMillis returns the
 * milliseconds since the last mark and moves the mark to now, as restartTimer also does.
 */
package com.tortario.qanda.academy.note.ui

import javax.inject.Inject

internal class ProblemViewTimeDelegateImpl @Inject constructor() : ProblemViewTimeDelegate {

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
