/*
 * Holds one reusable composable that renders ClassScheduleCard with sample timetables and themes,
 * and an onShowAll callback that does nothing.
 */
package com.tortario.qanda.schoollife.home

import androidx.compose.runtime.Composable

internal object ComposableSingletonsClassScheduleCardKt {
    public val `lambda-1`: @Composable () -> Unit = {
        ClassScheduleCard(
            timetables = createSampleTimetables(),
            themes = createSampleThemes(),
            onShowAll = { }
        )
    }
}
