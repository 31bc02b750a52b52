/*
 * Renders a two-week calendar that highlights a free-trial span, given as epoch-millisecond
 * instants, and marks the last instant as the first payment day. PremiumFreeTrialCalendarUi turns
 * the instants into day-of-month numbers and pads the first row back to Sunday. It then picks an
 * ItemUiStyle for each cell from the cell's place in the span and its grid index, and passes the
 * cell to PremiumFreeTrialCalendarDayUi. The day cell draws its background through
 * calendarDayBackgroundPerState and fills 2dp side gutters, so neighbouring highlighted cells join
 * into one band. All date math uses Calendar.getInstance, so it follows the device's default time
 * zone and locale.
 */
package com.tortario.premium.completed.pages.first

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tortario.qanda.design.OffWhite
import com.tortario.qanda.design.QandaTheme
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Lays out a year-month header over a seven-column grid holding a weekday label row and then 14
 * day cells. freeTrialRange must hold at least one instant, because first() and last() throw on an
 * empty iterable, and it is read several times. Cells are matched to the span by day-of-month
 * number only, not by full date.
 */
@Composable
fun PremiumFreeTrialCalendarUi(
    modifier: Modifier = Modifier,
    freeTrialRange: Iterable<Long>
) {
    // One Calendar per instant, later read for month, weekday and day of month.
    val zonedFreeTrialDateCalendars = freeTrialRange.map {
        Calendar.getInstance().apply { timeInMillis = it }
    }
    val firstDate = zonedFreeTrialDateCalendars.first()
    val firstFreeTrialMonth = firstDate.get(Calendar.MONTH)
    // Only the month fields are compared, so a span that starts and ends in the same month gets a
    // single "yyyy.M" label.
    val latestFreeTrialMonth =
        Calendar.getInstance().apply { timeInMillis = freeTrialRange.last() }.get(Calendar.MONTH)

    // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so the first row needs firstDayOfWeek - 1
    // leading cells before the start day.
    val firstDayOfWeek = firstDate.get(Calendar.DAY_OF_WEEK)
    // 첫 주에서 체험 시작일 이전 날짜
    val beforeDatesInFirstWeek = if (firstDayOfWeek <= Calendar.SUNDAY) {
        emptyList()
    } else {
        (Calendar.SUNDAY until firstDayOfWeek).map {
            // Steps back whole days from the start day, and the reversal puts them in calendar
            // order: a Wednesday start (4) gives offsets 1, 2, 3, which reverse to the Sunday,
            // Monday and Tuesday dates.
            Calendar.getInstance()
                .apply { timeInMillis = firstDate.time.time - TimeUnit.DAYS.toMillis(1) * it }
                .get(Calendar.DATE)
        }.reversed()
    }
    // Fills the grid to exactly 14 cells: with 3 leading days, n runs over 0..10, giving 11 days
    // from the start plus 3 = 14. Calendar.add rolls over month ends, so a 30-day month goes 30,
    // 1, 2.
    val dates = beforeDatesInFirstWeek + (0..13 - beforeDatesInFirstWeek.size).map { n ->
        Calendar.getInstance()
            .apply { timeInMillis = freeTrialRange.first() }
            .apply { add(Calendar.DATE, n) }
            .get(Calendar.DATE)
    }
    // Day-of-month numbers used both for membership tests and for the first, last and
    // second-to-last matches below.
    val freeTrialDates = zonedFreeTrialDateCalendars.map { it.get(Calendar.DATE) }
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val dateRangeFormat = SimpleDateFormat("yyyy.M", Locale.getDefault())
        // 같은 월이면 연,월만 표시
        Text(
            text = if (firstFreeTrialMonth != latestFreeTrialMonth) {
                dateRangeFormat.format(freeTrialRange.first()) + "  -  " + dateRangeFormat.format(
                    freeTrialRange.last()
                )
            } else {
                dateRangeFormat.format(freeTrialRange.first())
            },
            textAlign = TextAlign.Center,
            style = QandaTheme.typography.bodyStrong
        )
        Spacer(modifier = Modifier.height(12.dp))
        // With seven fixed columns, the weekday labels fill the first row, and dates indices 0–6
        // and 7–13 fill the next two rows.
        LazyVerticalGrid(columns = GridCells.Fixed(7)) {
            // Sunday-first labels, matching the Sunday-based padding above.
            val weeks = listOf("일", "월", "화", "수", "목", "금", "토")
            items(weeks) { week ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(26.dp)
                        .weight(1f)
                ) {
                    Text(
                        text = week,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = QandaTheme.typography.label
                    )
                }
            }
            itemsIndexed(dates) { index, d ->
                // 6, 7번째 칸은 두 주의 줄바꿈 경계
                val isLastOfFirstWeek = index == 6
                val isFirstOfSecondWeek = index == 7
                // The when branches match in order, so a span whose first and last days share a
                // number gets the first-day style. Example: an 8-day span from Wednesday the 10th
                // gives index 3 (10) head-rounded, 4–5 plain, 6 (13) tail-rounded, 7 (14)
                // head-rounded, 8 plain, 9 (16) tail-rounded, 10 (17) primary, and indices 0–2 and
                // 11–13 gray.
                val state = if (freeTrialDates.contains(d)) {
                    when (d) {
                        freeTrialDates.first() -> if (isLastOfFirstWeek) {
                            PremiumFreeTrialCalendarDayData.ItemUiStyle.OffWhiteRounded
                        } else {
                            PremiumFreeTrialCalendarDayData.ItemUiStyle.OffWhiteOnlyHeadRounded
                        }
                        // The final instant is the payment day, and the day cell adds a caption
                        // under it.
                        freeTrialDates.last() -> PremiumFreeTrialCalendarDayData.ItemUiStyle.PrimaryRounded
                        // The second-to-last day closes the off-white band just before the primary
                        // day. At index 7 it also opens a row, so both of its ends are rounded.
                        freeTrialDates[freeTrialDates.lastIndex - 1] -> if (isFirstOfSecondWeek) {
                            PremiumFreeTrialCalendarDayData.ItemUiStyle.OffWhiteRounded
                        } else {
                            PremiumFreeTrialCalendarDayData.ItemUiStyle.OffWhiteOnlyTailRounded
                        }
                        else -> if (isFirstOfSecondWeek) {
                            // A middle day at a row break is rounded on the side facing the break,
                            // so the band looks cut at the row edge.
                            PremiumFreeTrialCalendarDayData.ItemUiStyle.OffWhiteOnlyHeadRounded
                        } else if (isLastOfFirstWeek) {
                            PremiumFreeTrialCalendarDayData.ItemUiStyle.OffWhiteOnlyTailRounded
                        } else {
                            PremiumFreeTrialCalendarDayData.ItemUiStyle.OffWhiteRect
                        }
                    }
                } else {
                    // Leading padding days and days after the span are shown gray.
                    PremiumFreeTrialCalendarDayData.ItemUiStyle.Gray
                }
                // Only the day number and style are passed on; the grid index is not.
                PremiumFreeTrialCalendarDayUi(PremiumFreeTrialCalendarDayData(d, state = state))
            }
        }
    }
}

/**
 * Draws one cell: a null gives an empty full-width spacer. Otherwise it draws a 30dp row with 2dp
 * gutters on each side of the day box, and adds a caption under the payment day.
 */
@Composable
fun PremiumFreeTrialCalendarDayUi(data: PremiumFreeTrialCalendarDayData?) {
    if (data != null) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 3.dp)
                    .height(30.dp)
            ) {
                // The left gutter is filled only for styles whose band continues from the cell on
                // the left (Rect, OnlyTailRounded). Together with the neighbour's right gutter, it
                // bridges the 4dp gap between cells.
                Spacer(
                    modifier = Modifier
                        .width(2.dp)
                        .fillMaxHeight()
                        .background(
                            when (data.state) {
                                PremiumFreeTrialCalendarDayData.ItemUiStyle.OffWhiteRect,
                                PremiumFreeTrialCalendarDayData.ItemUiStyle.OffWhiteOnlyTailRounded -> OffWhite
                                else -> Color.Transparent
                            }
                        )
                )
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .calendarDayBackgroundPerState(data)
                ) {
                    // Highlighted styles use bold text, primary colour on off-white and white on
                    // primary; gray cells use regular gray text.
                    Text(
                        text = "${data.day}",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(),
                        color = when (data.state) {
                            PremiumFreeTrialCalendarDayData.ItemUiStyle.OffWhiteRect,
                            PremiumFreeTrialCalendarDayData.ItemUiStyle.OffWhiteOnlyTailRounded,
                            PremiumFreeTrialCalendarDayData.ItemUiStyle.OffWhiteOnlyHeadRounded,
                            PremiumFreeTrialCalendarDayData.ItemUiStyle.OffWhiteRounded -> QandaTheme.colors.primary
                            PremiumFreeTrialCalendarDayData.ItemUiStyle.PrimaryRounded -> Color.White
                            else -> QandaTheme.colors.gray
                        },
                        textAlign = TextAlign.Center,
                        style = when (data.state) {
                            PremiumFreeTrialCalendarDayData.ItemUiStyle.OffWhiteRect,
                            PremiumFreeTrialCalendarDayData.ItemUiStyle.OffWhiteOnlyTailRounded,
                            PremiumFreeTrialCalendarDayData.ItemUiStyle.OffWhiteOnlyHeadRounded,
                            PremiumFreeTrialCalendarDayData.ItemUiStyle.OffWhiteRounded -> QandaTheme.typography.bodyStrong
                            PremiumFreeTrialCalendarDayData.ItemUiStyle.PrimaryRounded -> QandaTheme.typography.bodyStrong
                            else -> QandaTheme.typography.body
                        }
                    )
                }
                // The right gutter is filled only for styles whose band continues into the next
                // cell (Rect, OnlyHeadRounded).
                Spacer(
                    modifier = Modifier
                        .width(2.dp)
                        .fillMaxHeight()
                        .background(
                            when (data.state) {
                                PremiumFreeTrialCalendarDayData.ItemUiStyle.OffWhiteRect,
                                PremiumFreeTrialCalendarDayData.ItemUiStyle.OffWhiteOnlyHeadRounded -> OffWhite
                                else -> Color.Transparent
                            }
                        )
                )
            }
            // Only the payment-day cell grows taller, by the spacer and caption.
            if (data.state == PremiumFreeTrialCalendarDayData.ItemUiStyle.PrimaryRounded) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = "첫 결제일",
                    modifier = Modifier.fillMaxWidth(),
                    color = QandaTheme.colors.primary,
                    textAlign = TextAlign.Center,
                    style = QandaTheme.typography.caption.copy(fontSize = 8.sp)
                )
            }
        }
    } else {
        Spacer(modifier = Modifier.fillMaxWidth())
    }
}

/**
 * Paints the day box for each style: head rounds the left corners, tail rounds the right corners,
 * and a 15dp radius on a 30dp-tall box gives half-round ends. The composed block runs in
 * composition, where QandaTheme.colors.primary is read. Gray and any other style return the
 * modifier unchanged.
 */
private fun Modifier.calendarDayBackgroundPerState(data: PremiumFreeTrialCalendarDayData): Modifier =
    composed {
        when (data.state) {
            PremiumFreeTrialCalendarDayData.ItemUiStyle.OffWhiteOnlyHeadRounded -> background(
                OffWhite,
                RoundedCornerShape(topStart = 15.dp, topEnd = 0.dp, bottomEnd = 0.dp, bottomStart = 15.dp)
            )
            PremiumFreeTrialCalendarDayData.ItemUiStyle.OffWhiteRect -> background(OffWhite, RectangleShape)
            PremiumFreeTrialCalendarDayData.ItemUiStyle.OffWhiteOnlyTailRounded -> background(
                OffWhite,
                RoundedCornerShape(topStart = 0.dp, topEnd = 15.dp, bottomEnd = 15.dp, bottomStart = 0.dp)
            )
            PremiumFreeTrialCalendarDayData.ItemUiStyle.PrimaryRounded -> background(
                QandaTheme.colors.primary,
                RoundedCornerShape(15.dp)
            )
            PremiumFreeTrialCalendarDayData.ItemUiStyle.OffWhiteRounded -> background(
                OffWhite,
                RoundedCornerShape(15.dp)
            )
            else -> this
        }
    }

@Composable
@Preview(showBackground = true)
private fun PremiumFreeTrialCalendarUiPreview() {
    QandaTheme {
        // Copies the current time, shifts MONTH by monAdd and then sets DATE. A lenient Calendar
        // rolls month -1 in January back to the previous December.
        val timeInMillsDateGenerator = { monAdd: Int, date: Int ->
            val today = Calendar.getInstance()
            val month = today.get(Calendar.MONTH)
            Calendar.getInstance().apply {
                timeInMillis = today.timeInMillis
                set(Calendar.MONTH, month + monAdd)
            }.apply {
                set(Calendar.DATE, date)
            }.timeInMillis
        }
        // A fixed 360dp width gives each of the seven columns about 51dp.
        Surface(modifier = Modifier.width(360.dp), color = Color.White) {
            PremiumFreeTrialCalendarUi(
                freeTrialRange = (-1..12).map { timeInMillsDateGenerator(-1, 27) }
            )
        }
    }
}
