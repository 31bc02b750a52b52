/*
 * Holds two reusable composable lambdas for the calendar screen: a "today" icon, and a full
 * CalendarScreen fed with sample data. The screen lambda wires every callback to a no-op, so it
 * only renders.
 */
package com.tortario.qanda.schoollife.home

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import com.tortario.qanda.data.common.util.formatDateYmd
import com.tortario.qanda.data.common.util.toJavaDate
import com.tortario.qanda.domain.schoollife.model.SchoolLifeConfig
import com.tortario.qanda.domain.schoollife.model.SchoolSchedule
import com.tortario.qanda.schoollife.R
import java.util.Date
import kotlinx.datetime.Clock

internal object ComposableSingletonsCalendarScreenKt {
    public val `lambda-1`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_today),
            contentDescription = "today"
        )
    }

    /**
     * The value for today is remembered and stays fixed across recompositions. The range strings
     * call the clock again on every recomposition. Both ends use the current date formatted by
     * formatDateYmd, so the selectable range covers a single day.
     */
    public val `lambda-2`: @Composable () -> Unit = {
        val schoolSchedules: List<SchoolSchedule> = sampleSchedules()
        val today: Date = remember { Clock.System.now().toJavaDate() }
        val dateRange: SchoolLifeConfig.SelectableDate = SchoolLifeConfig.SelectableDate(
            formatDateYmd(Clock.System.now().toJavaDate()),
            formatDateYmd(Clock.System.now().toJavaDate())
        )
        CalendarScreen(
            onBack = { },
            onEvent = { },
            onRefresh = { },
            dateRange = dateRange,
            schoolSchedules = schoolSchedules,
            baseDate = today
        )
    }
}
