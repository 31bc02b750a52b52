/*
 * Keeps one SprintPointerTimer per assignment name in SprintPointerTimerPreference, holding a
 * start time, the last saved page and the seconds already saved. startTimer writes the start time
 * only when no entry exists, and savePageProgress moves the saved page and adds seconds to the
 * saved total. getPageTimer takes the wall-clock time since the start, subtracts the saved
 * seconds, and spends the rest against each problem's time limit to find the current page.
 * clearTimer deletes the entry, so the next startTimer writes a fresh start time.
 */
package com.tortario.qanda.academy.note.ui

import androidx.core.content.edit
import com.tortario.qanda.data.academy.source.local.SprintPointerTimerPreference
import com.tortario.qanda.domain.schoolexam.model.SingleProblem
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class SprintPointerTimerDelegateImpl @Inject constructor(private val sprintPointerTimerPreference: SprintPointerTimerPreference) : SprintPointerTimerDelegate {

    override fun getPageTimer(
        assignmentName: String,
        problems: List<SingleProblem>
    ): PageTimer? {
        val timer = sprintPointerTimerPreference.getSprintPointerTimer(assignmentName)
        val startTime = timer?.time ?: 0L
        // No entry, or a start time that is not positive, means the timer was never started, so no
        // snapshot is returned.
        if (startTime <= 0) return null

        var durationPassed = (System.currentTimeMillis() - startTime).toDuration(DurationUnit.MILLISECONDS).inWholeSeconds
        // 이미 저장된 경과 시간은 제외
        durationPassed -= (sprintPointerTimerPreference.getSprintPointerTimer(assignmentName)?.duration ?: 0L)
        val lastIndex = sprintPointerTimerPreference.getSprintPointerTimer(assignmentName)?.page ?: 0

        // 저장된 페이지부터 각 문제의 제한 시간(초)을 차감하며 현재 페이지를 찾는다
        var processed = 0L
        // Example: started 100 s ago, 30 s saved, saved page 1, limits of 60, 40 and 50 s. That
        // leaves 70 s to spend: index 0 is skipped, index 1 uses 40 s and leaves 30 s, and index 2
        // returns 20 s remaining of 50 s, with 40 s passed.
        problems.forEachIndexed { index, page ->
            if (index >= lastIndex) {
                // A missing limit counts as zero seconds, so that page is passed over while any
                // time remains.
                val limit = page.limitDuration?.let { Duration.parse(it).inWholeSeconds } ?: 0L

                if (durationPassed > limit) {
                    durationPassed -= limit
                    processed += limit
                } else {
                    return PageTimer(
                        page.pageIndex,
                        Duration.parse("${limit - durationPassed}s"),
                        Duration.parse(page.limitDuration ?: "0s"),
                        Duration.parse("${processed}s")
                    )
                }
            }
        }
        // Every limit is used up, so the last list index is reported with zero durations.
        return PageTimer(
            problems.size - 1,
            Duration.ZERO,
            Duration.ZERO,
            Duration.ZERO
        )
    }

    override fun getPageIndex(assignmentName: String): Int {
        val timer = sprintPointerTimerPreference.getSprintPointerTimer(assignmentName)
        return timer?.page ?: 0
    }

    override fun startTimer(assignmentName: String) {
        val currentTime = System.currentTimeMillis()
        // An existing entry keeps its original start, so time keeps running across screen
        // re-entries.
        if (!sprintPointerTimerPreference.preferences.contains(assignmentName)) {
            sprintPointerTimerPreference.putSprintPointerTimer(
                assignmentName,
                SprintPointerTimerPreference.SprintPointerTimer(
                    time = currentTime
                )
            )
        }
    }

    override fun clearTimer(assignmentName: String) {
        sprintPointerTimerPreference.preferences.edit {
            remove(assignmentName)
            commit()
        }
    }

    override fun savePageProgress(currentPage: Int, passed: Duration, assignmentName: String) {
        sprintPointerTimerPreference.apply {
            val currentTimer = getSprintPointerTimer(assignmentName)
            putSprintPointerTimer(
                assignmentName,
                currentTimer?.copy(page = currentPage) ?: SprintPointerTimerPreference.SprintPointerTimer(
                    page = currentPage
                )
            )

            // Fractions of a second in passed are dropped before being added to the saved total.
            val newPassedSeconds = passed.inWholeSeconds
            val updatedTimer = getSprintPointerTimer(assignmentName)
            putSprintPointerTimer(
                assignmentName,
                updatedTimer?.copy(duration = updatedTimer.duration + newPassedSeconds) ?: SprintPointerTimerPreference.SprintPointerTimer(
                    duration = newPassedSeconds
                )
            )
        }
    }
}
