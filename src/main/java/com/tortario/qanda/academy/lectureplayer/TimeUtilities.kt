/*
 * Formats seconds as m:ss, or h:mm:ss from one hour up, dropping fractions; 3725.9 gives "1:02:05"
 * and 65 gives "1:05".
 */
package com.tortario.qanda.academy.lectureplayer

internal object TimeUtilities {
    fun formatTime(second: Float): String {
        var time = second
        val hours = (time / 3600).toInt()
        time %= 3600f
        val minutes = (time / 60).toInt()
        time %= 60f
        val seconds1 = time.toInt()

        return if (hours == 0) "%d:%02d".format(minutes, seconds1)
        else "%d:%02d:%02d".format(hours, minutes, seconds1)
    }
}
