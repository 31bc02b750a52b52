/*
 * Measures time spent on a problem in laps that reset on each read.
 */
package com.tortario.qanda.academy.note.ui

interface ProblemViewTimeDelegate {
    fun consumeElapsedMillis(): Long
    fun restartTimer()
}
