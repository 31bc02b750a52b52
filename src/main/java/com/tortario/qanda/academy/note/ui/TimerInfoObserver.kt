/*
 * Draws the timer in the track header from each timer info it receives. A null value hides the
 * remaining-time text. A test sets an end time and a remaining time, while a sprint pointer sets
 * only the remaining time. The alert flag then picks the text color.
 */
package com.tortario.qanda.academy.note.ui

import androidx.core.view.isVisible
import com.tortario.qanda.academy.R
import com.tortario.qanda.academy.model.AcademyProblemTimerInfo
import com.tortario.qanda.baseapp.util.getThemeValue
import kotlin.time.DurationUnit

internal class TimerInfoObserver(
    private val activity: AcademyNoteActivity
) : (AcademyProblemTimerInfo?) -> Unit {

    override fun invoke(timerInfo: AcademyProblemTimerInfo?): Unit = with(activity) {
        val visibility = timerInfo != null
        binding.trackHeaderView.binding.tvTimeRemaining.isVisible = visibility
        // Returning after hiding means a null value sets nothing else, so the end text and color
        // keep their last values.
        if (timerInfo == null) return@with

        when (timerInfo) {
            is AcademyProblemTimerInfo.Test -> with(binding.trackHeaderView) {
                // endTime is given in whole minutes with the fraction dropped, so 2h 5m 30s passes
                // 125.
                setEndTimeText(
                    getString(
                        R.string.assignment_timer_til,
                        timerInfo.endTime.toLong(DurationUnit.MINUTES).toInt()
                    )
                )
                setTimeRemainingText(formatElapsedTime(timerInfo.remainTime, true))
            }
            is AcademyProblemTimerInfo.SprintPointer -> with(binding.trackHeaderView) {
                // Only the remaining time is set here, and the end-time text stays as it was.
                setTimeRemainingText(formatElapsedTime(timerInfo.remainTime, false))
            }
        }

        // For both timer kinds, alert picks the theme's error color and otherwise the primary text
        // color.
        val textColor = getThemeValue(
            if (timerInfo.alert) R.attr.colorError else R.attr.textColorPrimary
        )
        binding.trackHeaderView.setTimeRemainingTextColor(textColor)
    }
}
