/*
 * Draws a school timetable grid in Compose: a header of five day labels, then one row per period,
 * with each row holding tappable subject cells. SchoolLifeScheduleBody finds the widest period
 * list and passes that count down, so every row draws the same number of cells and pads short
 * lists with blank placeholders. Each cell's fill, text colour and border depend on the disabled
 * flag, the timetable type and a theme picked from the cell title's hash. Taps go through one
 * callback: a cell reports its timetable, and the surrounding surface reports null.
 */
package com.tortario.qanda.schoollife.schedule

import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.tortario.qanda.baseapp.util.md5Long
import com.tortario.qanda.design.common.noRippleClickable
import com.tortario.qanda.core.compose.thenIf
import com.tortario.qanda.data.common.util.toJavaDate
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.schoollife.model.SchoolLifeConfig
import com.tortario.qanda.domain.schoollife.model.SchoolTimetable
import com.tortario.qanda.domain.schoollife.model.TimeTableType
import com.tortario.qanda.domain.schoollife.model.TimetableEventType
import kotlinx.datetime.Clock

@Suppress("MagicNumber")
@Composable
fun SchoolLifeScheduleBody(
    isDisabled: Boolean,
    modifier: Modifier = Modifier,
    onClickScheduleCell: (SchoolTimetable?) -> Unit = {},
    scheduleMap: Map<Int, List<SchoolTimetable>> = mapOf(),
    rowCount: Int = 0,
    colorSet: List<SchoolLifeConfig.Theme> = emptyList(),
    selectedTimetable: SchoolTimetable? = null
) {
    // Theme colours are read once here and reused for the surface background and outline.
    val color = QandaTheme.colors
    val backgroundColor = color.background
    // The surface sends null to the callback only when not disabled, while cells handle taps only
    // when disabled, so in each mode exactly one of the two reacts.
    Surface(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .border(1.dp, color.outline, RoundedCornerShape(12.dp))
            .padding(end = 8.dp, bottom = 16.dp)
            .thenIf(
                !isDisabled,
                Modifier.noRippleClickable(
                    onClick = remember(onClickScheduleCell) { { onClickScheduleCell(null) } }
                )
            ),
        color = backgroundColor
    ) {
        // Number of cells per row: the size of the longest schedule list
        val maxCellCount = remember(scheduleMap) {
            // An empty map gives null, which becomes zero cells per row below; for lists of sizes
            // 3, 5 and 4 every row draws 5 cells.
            scheduleMap.maxByOrNull { it.value.size }?.value?.size
        }
        Column {
            SchoolLifeScheduleDayHeaders()
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Periods are 1-based keys into scheduleMap; rowCount 0 draws no rows, and a
                // missing key gives an empty list, so that row shows only placeholder cells.
                for (i in 1..rowCount) {
                    // The remembered wrapper keeps the same lambda instance across recompositions
                    // until onClickScheduleCell itself changes.
                    SchoolLifeScheduleRow(
                        isDisabled = isDisabled,
                        period = "$i",
                        rowCount = maxCellCount ?: 0,
                        scheduleList = scheduleMap[i] ?: listOf(),
                        selectedTimetable = selectedTimetable,
                        colorSet = colorSet,
                        onClickScheduleCell = remember(onClickScheduleCell) {
                            { newSelection: SchoolTimetable -> onClickScheduleCell(newSelection) }
                        }
                    )
                }
            }
        }
    }
}

@Composable
private fun SchoolLifeScheduleDayHeaders() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This 32dp spacer matches the 32dp period label in each row, so the day labels start over
        // the cell area.
        Spacer(modifier = Modifier.width(32.dp))
        val days = listOf("월", "화", "수", "목", "금")
        days.forEach {
            Text(
                modifier = Modifier.weight(1f),
                text = it,
                textAlign = TextAlign.Center,
                color = QandaTheme.colors.primary,
                style = QandaTheme.typography.body
            )
        }
    }
}

@Composable
fun SchoolLifeScheduleRow(
    isDisabled: Boolean,
    period: String,
    rowCount: Int,
    scheduleList: List<SchoolTimetable>,
    selectedTimetable: SchoolTimetable?,
    colorSet: List<SchoolLifeConfig.Theme>,
    onClickScheduleCell: (SchoolTimetable) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.width(32.dp),
            text = period,
            textAlign = TextAlign.Center,
            color = QandaTheme.colors.textPrimary,
            style = QandaTheme.typography.caption1Strong
        )
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            // The loop runs to the shared cell count, not to scheduleList.size, so indexes past
            // the list end read as placeholders through getOrNull.
            for (index in 0 until rowCount) {
                // A missing entry becomes a blank title with type NONE and an unspecified event
                // type, which later gives it no fill and no border.
                val title = scheduleList.getOrNull(index)?.title ?: ""
                val timeTableType = scheduleList.getOrNull(index)?.type ?: TimeTableType.NONE
                val isSelected = selectedTimetable == scheduleList.getOrNull(index)
                val timetableEventType = scheduleList.getOrNull(index)?.timetableEventType
                    ?: TimetableEventType.TIMETABLE_EVENT_TYPE_UNSPECIFIED

                ScheduleGridCell(
                    isDisabled,
                    title,
                    colorSet,
                    timeTableType,
                    timetableEventType,
                    isSelected,
                    onClick = {
                        scheduleList.getOrNull(index)?.let(onClickScheduleCell)
                    }
                )
            }
        }
    }
}

@Suppress("MagicNumber")
@Composable
private fun RowScope.ScheduleGridCell(
    isDisabled: Boolean,
    title: String,
    colorSet: List<SchoolLifeConfig.Theme>,
    timeTableType: TimeTableType,
    timetableEventType: TimetableEventType,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    val hapticFeedback = LocalHapticFeedback.current
    // Pick a theme from the title's hash, treated as unsigned
    val theme = colorSet[(title.md5Long().toULong() % colorSet.size.toUInt()).toInt()]
    // The first matching branch wins. FULL cells always take the theme fill, and so do enabled
    // cells of any type other than NONE or EMPTY.
    val backgroundColor = when {
        !isDisabled && timeTableType == TimeTableType.NONE -> {
            ComposeColor.Unspecified
        }

        !isDisabled && timeTableType == TimeTableType.EMPTY -> {
            QandaTheme.colors.surface
        }

        isDisabled && timeTableType != TimeTableType.FULL -> {
            QandaTheme.colors.disabledBackground
        }

        else -> {
            // Color.parseColor throws IllegalArgumentException if the theme string is not a colour
            // it can parse.
            ComposeColor(Color.parseColor(theme.backgroundColor))
        }
    }

    val textColor = when {
        isDisabled && timeTableType != TimeTableType.FULL -> {
            QandaTheme.colors.onSurface
        }

        // Unspecified leaves the text colour to the typography style and the surrounding defaults.
        !isDisabled && timeTableType != TimeTableType.FULL -> {
            ComposeColor.Unspecified
        }

        else -> {
            QandaTheme.colors.primary
        }
    }
    // Blank titles get no border colour, so placeholder and untitled cells show no outline or
    // bottom strip.
    val borderStyle = when (title.isBlank()) {
        true -> ComposeColor.Unspecified
        false -> ComposeColor(Color.parseColor(theme.borderColor))
    }

    val createdTitle = when {
        // When disabled, blank cells show a fixed placeholder label instead of an empty title.
        isDisabled && title.isBlank() -> {
            "과목"
        }

        else -> {
            title
        }
    }

    // The outer box is painted in the border colour, and the inner box is drawn on top of it.
    Box(
        modifier = Modifier
            .weight(1f)
            .aspectRatio(1f)
            .background(borderStyle, RoundedCornerShape(8.dp))
            .thenIf(
                isDisabled,
                Modifier.noRippleClickable {
                    // The long-press haptic plays before the callback, even for placeholder cells
                    // whose callback does nothing.
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    onClick()
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(if (!isSelected && timeTableType == TimeTableType.FULL) 0.93f else 1f)
                .align(Alignment.TopCenter)
                .background(backgroundColor, RoundedCornerShape(8.dp))
                .thenIf(isSelected, Modifier.border(1.dp, borderStyle, RoundedCornerShape(8.dp)))
        )
        // Cells whose event type is CREATE get an 8dp dot in the top-end corner.
        if (timetableEventType == TimetableEventType.CREATE) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp)
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(QandaTheme.colors.primary)
            )
        }

        // Long titles are cut to two lines and end with an ellipsis.
        Text(
            text = createdTitle,
            modifier = Modifier.padding(4.dp),
            color = textColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = QandaTheme.typography.caption1
        )
    }
}

@Preview
@Composable
private fun ScheduleScreenPreview() {
    QandaTheme {
        // With rowCount left at its default of 0, the preview draws only the day header. Because
        // no cells are drawn, the empty default colorSet is never indexed.
        SchoolLifeScheduleBody(
            isDisabled = false,
            scheduleMap = createSampleTimetables()
        )
    }
}

/**
 * Builds keys 1 to 7, each mapped to the same five subjects stamped with the current time, with
 * the key passed as the third constructor argument.
 */
fun createSampleTimetables(): Map<Int, List<SchoolTimetable>> {
    val subjects = listOf("수학", "과학", "영어", "체육", "음악")
    return (1..7).associateWith { day ->
        subjects.map { subject ->
            SchoolTimetable(
                subject, Clock.System.now().toJavaDate(), day
            )
        }
    }
}
