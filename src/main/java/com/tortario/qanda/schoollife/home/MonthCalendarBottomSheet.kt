/*
 * Shows a modal bottom sheet holding a month calendar: a header with back and forward arrows
 * around the displayed month, then a seven-column grid of day tiles built from the given schedule
 * list. The sheet keeps no calendar state of its own. Arrow taps go out through
 * updateMonthCalendar with -1 or +1, and tile taps go out through updateSelectDay with that tile's
 * date. The caller must supply new monthDayList, displayMonth and selectDay values for the view to
 * change.
 */
package com.tortario.qanda.schoollife.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.tortario.qanda.core.compose.customClickable
import com.tortario.qanda.data.common.util.formatDate
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.design.R as ZDSR
import com.tortario.qanda.domain.schoollife.model.SchoolLifeConfig
import com.tortario.qanda.domain.schoollife.model.SchoolSchedule
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun MonthCalendarBottomSheet(
    updateSelectDay: (Date) -> Unit,
    updateMonthCalendar: (Int) -> Unit,
    monthDayList: List<SchoolSchedule>,
    selectableDate: SchoolLifeConfig.SelectableDate,
    selectDay: Date,
    displayMonth: Date,
    onDismissRequest: () -> Unit
) {
    // skipPartiallyExpanded makes the sheet open straight to full height instead of stopping at a
    // half-expanded state.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // The 24.dp spacer pads the top of the content. The navigation-bar inset spacer keeps the last
    // grid row from sitting under the system navigation bar.
    ModalBottomSheet(
        onDismissRequest = { onDismissRequest() },
        modifier = Modifier.padding(top = 24.dp, start = 0.dp, end = 0.dp, bottom = 0.dp),
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = QandaTheme.colors.surface,
        content = {
            Spacer(modifier = Modifier.height(24.dp))
            BottomSheetContent(
                updateSelectDay = updateSelectDay,
                updateMonthCalendar = updateMonthCalendar,
                monthDayList = monthDayList,
                selectableDate = selectableDate,
                selectDay = selectDay,
                displayMonth = displayMonth
            )
            Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
        }
    )
}


/**
 * Lays out the month header, the grid and the spacing between them, and forwards both callbacks
 * unchanged.
 */
@Composable
fun BottomSheetContent(
    updateSelectDay: (Date) -> Unit,
    updateMonthCalendar: (Int) -> Unit,
    monthDayList: List<SchoolSchedule>,
    selectableDate: SchoolLifeConfig.SelectableDate,
    selectDay: Date,
    displayMonth: Date
) {
    val context = LocalContext.current

    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The arrow limits come from the first and last entries of monthDayList, not from
        // displayMonth, so the span the list actually covers is what gets checked against the
        // selectable range.
        val firstMonthDay = formatDate(monthDayList.firstOrNull()?.date)
        val lastMonthDay = formatDate(monthDayList.lastOrNull()?.date)
        // The bounds are inclusive: when the first listed day formats equal to selectableDate.min,
        // startEnable is still true and the back arrow stays active. The same holds for the last
        // day and max.
        val startEnable = firstMonthDay >= selectableDate.min
        val endEnable = lastMonthDay <= selectableDate.max

        // The tints mirror the enabled flags, so a disabled arrow is also drawn in the disabled
        // color.
        val arrowLeftColor = if (startEnable) {
            QandaTheme.colors.primary
        } else {
            QandaTheme.colors.disabled
        }
        val arrowRightColor = if (endEnable) {
            QandaTheme.colors.primary
        } else {
            QandaTheme.colors.disabled
        }

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Passes an offset of -1 month. The forward button below passes +1, and the caller
            // applies the offset.
            IconButton(
                onClick = { updateMonthCalendar(-1) },
                enabled = startEnable
            ) {
                Icon(
                    painter = painterResource(ZDSR.drawable.zds_img_24_arrow_left),
                    contentDescription = "left",
                    tint = arrowLeftColor
                )
            }

            Text(
                text = context?.let {
                    // Formats the title with the year-month pattern under Locale.US, so the digits
                    // do not depend on the device locale. It is rebuilt on every recomposition.
                    SimpleDateFormat("yyyy년 MM월", Locale.US).format(displayMonth)
                }.orEmpty(),
                color = QandaTheme.colors.primary,
                modifier = Modifier.padding(horizontal = 16.dp),
                style = QandaTheme.typography.title2
            )

            IconButton(
                onClick = { updateMonthCalendar(+1) },
                enabled = endEnable
            ) {
                Icon(
                    painter = painterResource(ZDSR.drawable.zds_img_24_arrow_right),
                    contentDescription = "right",
                    tint = arrowRightColor
                )
            }
        }
        Spacer(modifier = Modifier.height(24.dp))

        MonthCalendar(
            monthDayList = monthDayList,
            selectDay = selectDay,
            displayMonth = displayMonth,
            onDayClick = updateSelectDay,
        )

        Spacer(modifier = Modifier.height(24.dp))
    }
}

@Composable
fun MonthCalendar(
    onDayClick: (Date) -> Unit,
    monthDayList: List<SchoolSchedule>,
    selectDay: Date,
    displayMonth: Date
) {
    // These formatters are remembered across recompositions and shared by every tile, so tiles do
    // not each build three new formatters.
    val dayFormat = remember { SimpleDateFormat("d", Locale.getDefault()) }
    val fullDateFormat = remember { SimpleDateFormat("yyyyMMdd", Locale.getDefault()) }
    val monthFormat = remember { SimpleDateFormat("yyyyMM", Locale.getDefault()) }

    // Receives 16.dp, the same value as the grid's horizontal contentPadding.
    DayNameRow(16.dp)
    // With Fixed(7), entry i lands in column i mod 7. Tiles line up with weekdays only if
    // monthDayList is date-ordered and starts on the first column's weekday. For example, 35
    // entries give five rows.
    LazyVerticalGrid(
        columns = GridCells.Fixed(7),
        contentPadding = PaddingValues(horizontal = 16.dp),
        content = {
            items(monthDayList.size) { index ->
                DayTileGrid(
                    schedule = monthDayList[index],
                    date = selectDay,
                    otherDate = displayMonth,
                    onDayClick = onDayClick,
                    dayFormat = dayFormat,
                    dateFormat = fullDateFormat,
                    monthFormat = monthFormat
                )
            }

        }
    )
}

/**
 * Draws one round day tile. A tap reports the schedule's own date, not the selected date.
 */
@Composable
fun DayTileGrid(
    schedule: SchoolSchedule,
    date: Date,
    otherDate: Date,
    onDayClick: (Date) -> Unit,
    dayFormat: SimpleDateFormat,
    dateFormat: SimpleDateFormat,
    monthFormat: SimpleDateFormat
) {
    val currentDate = schedule.date
    // Compares yyyyMMdd strings so the time of day is ignored. Two Dates on the same day at 08:00
    // and 17:00 format to the same eight digits and count as the selected day.
    val isCurrentDate = dateFormat.format(currentDate) == dateFormat.format(date)
    // Uses the same approach at month level: a tile counts as in the displayed month when its
    // yyyyMM string matches displayMonth's.
    val isCurrentMonth = monthFormat.format(currentDate) == monthFormat.format(otherDate)

    // The weekday is read from a Calendar in the default time zone, so weekend detection follows
    // the device zone.
    val calendar = Calendar.getInstance().apply {
        time = currentDate
    }

    val isSelectedDate = isCurrentDate
    val isWeekend = (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ||
            calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
    // The order of checks matters. The selected tile always gets primary. Otherwise, primary is
    // used only for a weekday in the displayed month whose type equals the literal string. A
    // Saturday in the displayed month, or a Tuesday from a neighbouring month, falls to
    // textPrimary whatever its type.
    val dateTextColor = when {
        isSelectedDate -> QandaTheme.colors.primary
        isWeekend.not() && isCurrentMonth && schedule.type == "SCHOOL_SCHEDULE_TYPE_UNSPECIFIED" -> {
            QandaTheme.colors.primary
        }

        else -> QandaTheme.colors.textPrimary
    }
    // Only the selected tile gets the highlight circle; all others stay transparent.
    val bgColor = if (isSelectedDate) {
        QandaTheme.colors.highlight
    } else {
        Color.Transparent
    }

    // Padding comes before aspectRatio and background, so the circle sits 4.dp inside its grid
    // cell. The 1:1 ratio keeps CircleShape round rather than oval.
    Box(
        modifier = Modifier
            .padding(4.dp)
            .aspectRatio(ratio = 1f)
            .background(bgColor, CircleShape)
            .customClickable(false) { onDayClick(currentDate) },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = dayFormat.format(currentDate),
            color = dateTextColor,
            style = QandaTheme.typography.body
        )
    }
}

/**
 * With an empty list, the grid has no items, so only DayNameRow's output appears.
 */
@Preview(showBackground = true)
@Composable
private fun MonthCalendarBottomSheetPreview() {
    QandaTheme {
        MonthCalendar(
            onDayClick = {},
            monthDayList = emptyList(),
            selectDay = Date(),
            displayMonth = Date()
        )
    }
}
