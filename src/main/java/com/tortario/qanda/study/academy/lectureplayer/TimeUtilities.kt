/*
 * Formats a duration in seconds as m:ss, or as h:mm:ss from one hour upward.
 */
package com.tortario.qanda.study.academy.lectureplayer

internal object TimeUtilities {
    fun formatTime(seconds: Float): String {
        val hours = (seconds / 3600).toInt()
        val minutes = (seconds % 3600 / 60).toInt()
        val second = (seconds % 60).toInt()

        // 3725.9 gives 1:02:05 and 65 gives 1:05; fractions are truncated.
        return if (hours == 0) "%d:%02d".format(minutes, second) else "%d:%02d:%02d".format(
            hours,
            minutes,
            second
        )
    }
}
