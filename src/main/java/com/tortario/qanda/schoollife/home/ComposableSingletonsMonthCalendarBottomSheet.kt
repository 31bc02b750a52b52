/*
 * Holds reusable composables for the month calendar bottom sheet. The first renders
 * BottomSheetContent with sample schedules, and the second places that content on a themed
 * Surface.
 */
package com.tortario.qanda.schoollife.home

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.tortario.qanda.data.common.util.formatDateYmd
import com.tortario.qanda.data.common.util.toJavaDate
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.schoollife.model.SchoolLifeConfig
import com.tortario.qanda.domain.schoollife.model.SchoolSchedule
import java.util.Date
import kotlinx.datetime.Clock

internal object ComposableSingletonsMonthCalendarBottomSheetKt {
    /**
     * The base date and the selected date are each remembered from the clock. The one-day range is
     * rebuilt from formatted current dates on each recomposition. Both callbacks are no-ops.
     */
    public val `lambda-1`: @Composable () -> Unit = {
        val schoolSchedules: List<SchoolSchedule> = sampleSchedules()
        val today: Date = remember { Clock.System.now().toJavaDate() }
        val dateRange: SchoolLifeConfig.SelectableDate = SchoolLifeConfig.SelectableDate(
            formatDateYmd(Clock.System.now().toJavaDate()),
            formatDateYmd(Clock.System.now().toJavaDate())
        )
        val selectedDate: Date = remember { Clock.System.now().toJavaDate() }

        BottomSheetContent(
            onClose = { },
            onShowDay = { },
            schoolSchedules = schoolSchedules,
            dateRange = dateRange,
            baseDate = today,
            selectedDate = selectedDate
        )
    }

    /**
     * This lambda reads lambda-1 while the object is being initialized. Properties run in
     * declaration order, so lambda-1 must stay declared above this one, or the Surface would
     * receive an uninitialized value.
     */
    public val `lambda-2`: @Composable () -> Unit = {
        val color: Color = QandaTheme.colors.surface
        Surface(color = color, content = `lambda-1`)
    }
}
