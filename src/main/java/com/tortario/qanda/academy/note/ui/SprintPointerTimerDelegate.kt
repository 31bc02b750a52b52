/*
 * Per-assignment page timer keyed by assignment name: start it, save page progress, derive the
 * current page and its remaining time, then clear it.
 */
package com.tortario.qanda.academy.note.ui

import com.tortario.qanda.domain.schoolexam.model.SingleProblem
import kotlin.time.Duration

interface SprintPointerTimerDelegate {
    fun getPageTimer(assignmentName: String, problems: List<SingleProblem>): PageTimer?
    fun getPageIndex(assignmentName: String): Int
    fun startTimer(assignmentName: String)
    fun clearTimer(assignmentName: String)
    fun savePageProgress(currentPage: Int, passed: Duration, assignmentName: String)
}
