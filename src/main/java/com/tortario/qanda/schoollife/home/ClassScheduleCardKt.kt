/*
 * Renders a home-screen card listing one day's class timetable. ClassScheduleCard keeps only the
 * timetables whose title is not empty, works out the date to show, and passes that date and the
 * counts to ClassScheduleHeader. It then draws one ClassScheduleItem per titled entry, or an empty
 * view when none remain. Each item takes its stripe colour from the supplied theme set by hashing
 * its title. The header's button and the card's display callback are the only ways the card calls
 * back to its caller.
 */
package com.tortario.qanda.schoollife.home

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.tortario.qanda.baseapp.util.md5Long
import com.tortario.qanda.data.common.util.formatDateYmd
import com.tortario.qanda.data.common.util.toJavaDate
import com.tortario.qanda.design.QandaEmptyView
import com.tortario.qanda.design.QandaTextButton
import com.tortario.qanda.design.QandaTextButtonStyle
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.schoollife.model.SchoolLifeConfig
import com.tortario.qanda.domain.schoollife.model.SchoolTimetable
import com.tortario.qanda.log.logDisplay
import com.tortario.qanda.log.tracker.LocalTracker
import java.util.Date
import kotlinx.datetime.Clock

/**
 * Both callbacks come from the caller. onScheduleMoreClick is used only by the header button.
 * onScheduleClick is used only when the card reports that it is visible, so despite its name it is
 * not a tap handler here.
 */
@Composable
fun ClassScheduleCard(
    timeTables: List<SchoolTimetable>,
    colorSet: List<SchoolLifeConfig.Theme>,
    onScheduleMoreClick: () -> Unit,
    onScheduleClick: () -> Unit = {},
) {
    Surface(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .border(1.dp, QandaTheme.colors.border, RoundedCornerShape(12.dp))
            .logDisplay(key = timeTables, onDisplayChanged = { visible ->
                if (visible) {
                    onScheduleClick()
                }
            }),
        color = QandaTheme.colors.surface,
    ) {
        // Entries with an empty title are dropped before anything is drawn. The header's empty
        // flag and count, and the item list, all use this filtered list, so they always agree with
        // each other.
        val timeTableWithTitle = timeTables.filter { it.title.isNotEmpty() }

        Column {
            // The date comes from the unfiltered list, so an untitled first entry still sets the
            // date. The current time is used only when the list itself is empty.
            val currentDate =
                timeTables.firstOrNull()?.date ?: Clock.System.now().toJavaDate()

            ClassScheduleHeader(
                currentDate,
                timeTableWithTitle.isEmpty(),
                timeTableWithTitle.size,
                onScheduleMoreClick,
            )

            Column(
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 24.dp,
                    end = 16.dp,
                    bottom = 16.dp
                ),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // With no titled entries, the body shows the empty view and never reaches
                // ClassScheduleItem. Because of this, an empty colorSet causes no colour lookup in
                // that case.
                if (timeTableWithTitle.isEmpty()) {
                    QandaEmptyView("등록된 시간표 정보가 없어요.", 60f)
                } else {
                    timeTableWithTitle.forEach { item ->
                        ClassScheduleItem(
                            item,
                            colorSet,
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun ClassScheduleItem(timeTable: SchoolTimetable, colorSet: List<SchoolLifeConfig.Theme>) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(containerColor = QandaTheme.colors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The same title always maps to the same color of the set.
            val colorIndex = timeTable.title.md5Long().toULong() % colorSet.size.toUInt()
            // The theme's borderColor string must be a format that Android's parseColor accepts.
            // Otherwise parseColor throws IllegalArgumentException while composing.
            val borderColor = Color(AndroidColor.parseColor(colorSet[colorIndex.toInt()].borderColor))

            // A 3 by 56 dp stripe with rounded corners only on its start side. This makes it sit
            // flush against the card's left edge.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(topStart = 4.dp, bottomStart = 4.dp))
                    .size(width = 3.dp, height = 56.dp)
                    .background(borderColor, RoundedCornerShape(topStart = 4.dp, bottomStart = 4.dp))
            )
            Spacer(modifier = Modifier.size(8.dp))

            // The period number is printed with the 교시 suffix, so period 3 shows as "3교시".
            Text(
                text = "${timeTable.timetablePeriod}교시",
                color = QandaTheme.colors.textPrimary,
                style = QandaTheme.typography.caption1,
            )

            Spacer(modifier = Modifier.size(16.dp))

            Text(
                text = timeTable.title,
                color = QandaTheme.colors.textPrimary,
                style = QandaTheme.typography.body,
            )
        }

    }
}

@Composable
fun ClassScheduleHeader(
    date: Date,
    timeTablesEmpty: Boolean,
    timeTablesSize: Int,
    onScheduleMoreClick: () -> Unit,
) {
    val tracker = LocalTracker.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(2131231777),
                contentDescription = "ic_schedule",
                modifier = Modifier.size(24.dp)
            )

            // The header title is the date formatted by formatDateYmd, followed by the 시간표 label.
            Text(
                text = date.formatDateYmd() + " 시간표",
                color = QandaTheme.colors.textPrimary,
                style = QandaTheme.typography.title2,
            )
        }

        // Tapping the button only forwards to onScheduleMoreClick; it does no navigation of its
        // own.
        QandaTextButton(
            text = "전체 보기",
            icon = painterResource(2131232308),
            style = QandaTextButtonStyle.PrimarySmall,
            textStyle = QandaTheme.typography.bodyStrong,
            onClick = { onScheduleMoreClick() }
        )
    }
}

@Preview
@Composable
private fun ClassScheduleScreenPreview() {
    // The preview passes empty lists, so it shows only the header and the empty view, with today's
    // date.
    QandaTheme {
        ClassScheduleCard(
            timeTables = emptyList(),
            colorSet = emptyList(),
            onScheduleMoreClick = {},
        )
    }
}
