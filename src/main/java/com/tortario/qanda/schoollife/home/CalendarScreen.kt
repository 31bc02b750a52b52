/*
 * Draws a one-week school calendar strip: a header with the selected day's year and month,
 * previous and next week arrows and a month-calendar button, then a row of weekday names and a row
 * of day cells. CalendarScreen keeps no state of its own. It passes the caller's values down and
 * sends every tap back up through callbacks: -1 or 1 for a week step, the tapped cell's Date, or a
 * request to open the month calendar. The strip changes only when the caller supplies a new
 * weekCalendar or selectDay. The header decides which arrows are enabled from the first and last
 * entries of weekCalendar, and the body marks the selected day and colours each day by its
 * schedule type.
 */
package com.tortario.qanda.schoollife.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.tortario.qanda.R
import com.tortario.qanda.core.compose.clickableSingle
import com.tortario.qanda.data.common.util.formatDateYmd
import com.tortario.qanda.data.common.util.toJavaDate
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.schoollife.model.SchoolLifeConfig
import com.tortario.qanda.domain.schoollife.model.SchoolSchedule
import kotlinx.datetime.Clock
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Header text: the year with the Korean year suffix, then the month without a leading zero and the
 * Korean month suffix.
 */
val yearMonthFormat = SimpleDateFormat("yyyy년 M월", Locale.KOREA)
/**
 * Eight-digit year-month-day key, used only to test whether two Dates fall on the same calendar
 * day.
 */
val dateKeyFormat = SimpleDateFormat("yyyyMMdd", Locale.KOREA)
/**
 * Day of month without a leading zero, drawn in each cell.
 */
val dayOfMonthFormat = SimpleDateFormat("d", Locale.KOREA)

/**
 * weekCalendar must not be empty, because first() and last() throw NoSuchElementException on an
 * empty list. The callbacks cross over: updateCalendarWeek goes into the header's updateSelectDay
 * parameter, and updateSelectDay goes to the body as onDaySelect.
 */
@Composable
internal fun CalendarScreen(
    updateSelectDay: (Date) -> Unit,
    updateCalendarWeek: (Int) -> Unit,
    openMonthCalendar: () -> Unit,
    selectableDate: SchoolLifeConfig.SelectableDate,
    weekCalendar: List<SchoolSchedule>,
    selectDay: Date,
) {
    Surface(
        color = QandaTheme.colors.background
    ) {
        Column(
            modifier = Modifier.padding(24.dp)
        ) {
            // The arrow checks treat the first entry as the earliest shown day and the last entry
            // as the latest one.
            CalendarHeader(
                selectDay = selectDay,
                visibleRange = Pair(weekCalendar.first().date, weekCalendar.last().date),
                onMonthOffset = openMonthCalendar,
                updateSelectDay = updateCalendarWeek,
                selectableDate = selectableDate
            )
            Spacer(modifier = Modifier.size(24.dp))
            CalendarBody(
                weekCalendar = weekCalendar,
                selectDay = selectDay,
                onDaySelect = updateSelectDay
            )
        }
    }
}

@Composable
private fun CalendarHeader(
    selectDay: Date,
    visibleRange: Pair<Date, Date>,
    selectableDate: SchoolLifeConfig.SelectableDate,
    updateSelectDay: (Int) -> Unit,
    onMonthOffset: () -> Unit,
) {
    // The title follows selectDay, not the visible range, so a week that spans two months shows
    // the month of the selected day.
    val targetYM = yearMonthFormat.format(selectDay)
    // Previous stays enabled while the first shown day is after selectableDate.min. Equality
    // disables it.
    val canGoPrevious = visibleRange.first.formatDateYmd().compareTo(selectableDate.min) > 0
    // Next stays enabled while the last shown day is before selectableDate.max, again exclusive.
    val canGoNext = visibleRange.second.formatDateYmd().compareTo(selectableDate.max) < 0
    // The tint is set directly on the Icon, so a disabled button needs the disabled colour chosen
    // here as well as enabled = false.
    val previousIconColor = if (!canGoPrevious) {
        QandaTheme.colors.disabled
    } else {
        QandaTheme.colors.textPrimary
    }
    val nextIconColor = if (!canGoNext) {
        QandaTheme.colors.disabled
    } else {
        QandaTheme.colors.textPrimary
    }

    Row(
        horizontalArrangement = Arrangement.SpaceEvenly,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = targetYM,
                style = QandaTheme.typography.title2,
                color = QandaTheme.colors.textPrimary
            )
            Spacer(modifier = Modifier.size(12.dp))
            // Sends -1, and the next arrow sends 1. What the step means is up to the
            // updateCalendarWeek callback that CalendarScreen wires in here.
            IconButton(
                onClick = { updateSelectDay(-1) }, modifier = Modifier.size(24.dp),
                enabled = canGoPrevious,
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.chevron_left),
                        contentDescription = "left",
                        tint = previousIconColor
                    )
                })
            Spacer(modifier = Modifier.size(12.dp))
            IconButton(
                onClick = { updateSelectDay(1) }, modifier = Modifier.size(24.dp), enabled = canGoNext,
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.chevron_right_new),
                        contentDescription = "right",
                        tint = nextIconColor,
                    )
                }
            )
        }
        // Has no enabled condition, so it is always tappable. It calls onMonthOffset, which is the
        // screen's openMonthCalendar.
        IconButton(
            onClick = { onMonthOffset() }, modifier = Modifier.size(24.dp),
            content = {

                Icon(
                    painter = painterResource(id = R.drawable.ic_today),
                    contentDescription = "today",
                )
            }
        )
    }
}

@Composable
private fun CalendarBody(
    weekCalendar: List<SchoolSchedule>,
    selectDay: Date,
    onDaySelect: (Date) -> Unit
) {
    Column {
        DayNameRow()
        Spacer(modifier = Modifier.size(8.dp))
        DayRow(
            weekCalendar,
            selectDay,
            onDaySelect
        )
    }

}

@Composable
private fun DayRow(
    weekCalendar: List<SchoolSchedule>,
    selectDay: Date,
    onDaySelect: (Date) -> Unit
) {
    // Each cell has weight 1f, so the entries in weekCalendar split the width equally. Seven
    // entries line up under the seven labels of DayNameRow.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(38.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        weekCalendar.forEachIndexed { _, dateData ->
            // Days are compared by calendar day only, ignoring the time of day
            val selected = dateKeyFormat.format(dateData.date) == dateKeyFormat.format(selectDay)

            // The order matters: selected wins over type so the text stays readable on the
            // primary-coloured circle. Any type other than the unspecified string, for example
            // "PUBLIC", gets the accent colour.
            val textColor = when {
                selected -> QandaTheme.colors.onPrimary
                dateData.type != "SCHOOL_SCHEDULE_TYPE_UNSPECIFIED" -> QandaTheme.colors.accent1Content
                else -> QandaTheme.colors.textPrimary
            }

            // The whole cell is the tap target, and it reports dateData.date as stored, time of
            // day included.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .clickableSingle { onDaySelect.invoke(dateData.date) },
            ) {
                // The circle is placed before the Text inside the Box, so the number is drawn on
                // top. A 32dp circle fits inside the 38dp row.
                if (selected) {
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(QandaTheme.colors.primary)
                            .size(32.dp)
                    )
                }
                Text(
                    text = dayOfMonthFormat.format(dateData.date),
                    style = QandaTheme.typography.body,
                    color = textColor,
                )
            }
        }
    }
}

@Composable
internal fun DayNameRow(paddingHorizontal: Dp = 0.dp) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = paddingHorizontal),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // Labels start on Sunday. Indices 0 and 6 (Sunday and Saturday) use the same accent colour
        // DayRow gives days with a specified schedule type.
        listOf("일", "월", "화", "수", "목", "금", "토").forEachIndexed { index, date ->
            Text(
                text = date,
                style = QandaTheme.typography.caption1,
                color = when (index) {
                    0, 6 -> QandaTheme.colors.accent1Content
                    else -> QandaTheme.colors.textPrimary
                },
            )
        }
    }
}

/**
 * All seven entries are dated at the current instant, so every cell shows the same day number. The
 * first and last entries are "PUBLIC".
 */
fun sampleSchedules(): List<SchoolSchedule> {
    return listOf(
        SchoolSchedule(
            type = "PUBLIC",
            date = Clock.System.now().toJavaDate(),
        ),
        SchoolSchedule(
            type = "SCHOOL_SCHEDULE_TYPE_UNSPECIFIED",
            date = Clock.System.now().toJavaDate(),
        ),
        SchoolSchedule(
            type = "SCHOOL_SCHEDULE_TYPE_UNSPECIFIED",
            date = Clock.System.now().toJavaDate(),
        ),
        SchoolSchedule(
            type = "SCHOOL_SCHEDULE_TYPE_UNSPECIFIED",
            date = Clock.System.now().toJavaDate(),
        ),
        SchoolSchedule(
            type = "SCHOOL_SCHEDULE_TYPE_UNSPECIFIED",
            date = Clock.System.now().toJavaDate(),
        ),
        SchoolSchedule(
            type = "SCHOOL_SCHEDULE_TYPE_UNSPECIFIED",
            date = Clock.System.now().toJavaDate(),
        ),
        SchoolSchedule(
            type = "PUBLIC",
            date = Clock.System.now().toJavaDate(),
        )
    )
}

@Preview
@Composable
private fun CalendarScreenPreview() {
    QandaTheme {
        // min and max are both today's formatted date, and so are the first and last sample dates.
        // Both compareTo results are therefore 0 and both arrows render disabled. selectDay is
        // also today, so normally every cell draws as selected.
        CalendarScreen(
            weekCalendar = sampleSchedules(),
            selectDay = Date(),
            updateSelectDay = {},
            updateCalendarWeek = {},
            openMonthCalendar = {},
            selectableDate = SchoolLifeConfig.SelectableDate(
                min = Date().formatDateYmd(), max = Date().formatDateYmd()
            )
        )
    }
}
