/*
 * Renders the school-life card on the home screen: a header above two equal-width tappable boxes,
 * one showing the timetable and one showing the meal menu. SchoolLifeWidget builds each box
 * through InfoBox and hands it a content lambda (TimetableList or MealList) and a click handler.
 * Each handler first logs a component view through the optional logger, then calls onNavigate with
 * a GradeFrom value that says which box was tapped. Timetable rows are sorted by period, split
 * into two columns and given a color taken from colorSet. A null or empty list shows
 * QandaEmptyView instead.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.schoollife

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.tortario.qanda.baseapp.util.md5Long
import com.tortario.qanda.core.compose.qandaClickable
import com.tortario.qanda.design.QandaEmptyView
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.account.model.GradeFrom
import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.domain.home.model.HomeWidgetContents.HomeSchoolLife
import com.tortario.qanda.domain.home.model.HomeWidgetContents.HomeSchoolLife.HomeTimetableEvents
import com.tortario.qanda.domain.schoollife.model.SchoolLifeConfig
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog

/**
 * user, log and logger may all be null. With no logger, a tap only navigates. With no user or log,
 * the matching log values are sent as null. colorSet must hold at least one theme whenever
 * timetable events exist, because TimetableColumn takes a hash modulo its size.
 */
@Composable
fun SchoolLifeWidget(
    user: User? = null,
    log: HomeWidgetLog? = null,
    item: HomeSchoolLife,
    colorSet: List<SchoolLifeConfig.Theme>,
    logger: HomeLogger? = null,
    onNavigate: (GradeFrom) -> Unit
) {
    // The first dp value is the horizontal padding (16) and the second is the vertical padding
    // (24).
    Surface(
        modifier = Modifier
            .padding(16.dp, 24.dp),
        color = QandaTheme.colors.surfaceSubtle
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(
                text = "학교 생활",
                style = QandaTheme.typography.headlineStrong,
                color = QandaTheme.colors.textSecondary
            )

            // Neither box sets a width here; InfoBox gives each one weight 1, so the two split the
            // row evenly after the 8dp gap.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // sortedBy runs through the safe call, so a null list stays null and TimetableList
                // shows its empty view. A list with periods 3, 1, 2 is shown as 1, 2, 3. The log
                // call runs before onNavigate, so the event is recorded even if navigation leaves
                // this screen.
                InfoBox(
                    title = item.timetableTitle,
                    content = {
                        TimetableList(item.timetableEvents?.sortedBy { it.timetablePeriod }, colorSet)
                    },
                    onNavigate = {
                        logger?.logScreenComponentView(
                            "school_life_time_table",
                            "grade" to user?.grade,
                            "class_id" to user?.school?.schoolClassId,
                            "school_name" to user?.school?.name,
                            "widget_id" to log?.widgetId,
                            "widget_type" to log?.widgetType,
                            "widget_index" to log?.widgetIndex
                        )
                        onNavigate.invoke(GradeFrom.SCHOOL_LIFE_SCHEDULE_WIDGET)
                    }
                )
                // item.meal is read without a null check, so every HomeSchoolLife must carry a
                // meal. The "time" value is mealType in lower case: "LUNCH" is logged as "lunch".
                InfoBox(
                    title = item.meal.mealTitle,
                    content = {
                        MealList(item.meal.meals)
                    },
                    onNavigate = {
                        logger?.logScreenComponentView(
                            "school_life_school_meal",
                            "grade" to user?.grade,
                            "class_id" to user?.school?.schoolClassId,
                            "school_name" to user?.school?.name,
                            "time" to item.meal.mealType.lowercase(),
                            "widget_id" to log?.widgetId,
                            "widget_type" to log?.widgetType,
                            "widget_index" to log?.widgetIndex
                        )
                        onNavigate.invoke(GradeFrom.SCHOOL_LIFE_MEAL_WIDGET)
                    }
                )
            }
        }
    }
}

/**
 * Declared on RowScope so it can call weight. fill = true makes each box take its full share. The
 * border and the clip use the same 12dp radius, and clip comes before qandaClickable, so anything
 * drawn by the modifiers after it stays inside the rounded outline.
 */
@Composable
fun RowScope.InfoBox(
    title: String,
    content: @Composable () -> Unit,
    onNavigate: () -> Unit
) {
    Box(
        modifier = Modifier
            .border(
                width = 1.dp,
                color = QandaTheme.colors.border,
                shape = RoundedCornerShape(12.dp)
            )
            .clip(RoundedCornerShape(12.dp))
            .weight(1f, true)
            .height(188.dp)
            .qandaClickable(onClick = { onNavigate() })
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
        ) {
            Text(
                text = title,
                style = QandaTheme.typography.caption1,
                color = QandaTheme.colors.textPrimary
            )
            Spacer(Modifier.height(16.dp))
            // The box height is fixed at 188dp and clipped, so content taller than the space left
            // under the title and spacer is cut off rather than growing the box.
            content()
        }
    }
}

@Composable
fun TimetableList(
    events: List<HomeWidgetContents.HomeSchoolLife.HomeTimetableEvents>?,
    colorSet: List<SchoolLifeConfig.Theme>
) {
    // Both null and empty lists land here, so callers do not have to filter them first.
    if (events.isNullOrEmpty()) {
        QandaEmptyView("등록된 시간표\n정보가 없어요.", 40f)
    } else {
        // The first five periods go to the left column, the rest to the right one
        val (column1, column2) = events.withIndex().partition { it.index < 5 }
        // The split is by list position, not by period number. Seven sorted events put the first
        // five in the left column and the last two in the right. With gaps such as periods 1, 2,
        // 4, 6, 7, 8, period 8 alone goes to the right.
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            TimetableColumn(
                events = column1.map { it.value },
                colorSet = colorSet
            )
            // With five or fewer events column2 is empty and TimetableColumn emits nothing. The
            // left column is then the only weighted child and takes the whole row width.
            TimetableColumn(
                events = column2.map { it.value },
                colorSet = colorSet
            )
        }
    }
}

/**
 * Declared on RowScope so each column can take an equal weighted share of the row that
 * TimetableList builds.
 */
@Composable
fun RowScope.TimetableColumn(
    events: List<HomeWidgetContents.HomeSchoolLife.HomeTimetableEvents>,
    colorSet: List<SchoolLifeConfig.Theme>
) {
    // Emitting nothing for an empty list leaves no weighted child behind, so the other column can
    // take the full width.
    if (events.isNotEmpty()) {
        Column(
            modifier = Modifier
                .weight(1f, true),
            verticalArrangement = Arrangement.spacedBy(11.dp)
        ) {
            events.forEach {
                // Converting to ULong before the modulo keeps the index from going negative, since
                // a negative Long % size would be negative. With three themes, a title always maps
                // to index 0, 1 or 2.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The same title always picks the same color (unsigned hash modulo palette size)
                    val theme = colorSet[(it.title.md5Long().toULong() % colorSet.size.toULong()).toInt()]
                    // The fixed 12dp width lines up the colored bars across rows for single-digit
                    // periods.
                    Text(
                        text = it.timetablePeriod.toString(),
                        modifier = Modifier.width(12.dp),
                        style = QandaTheme.typography.caption2,
                        color = QandaTheme.colors.textTertiary
                    )
                    Spacer(modifier = Modifier.size(2.dp))
                    // theme.borderColor must be a string that parseColor accepts, such as "#1373ff".
                    // Otherwise parseColor throws while this row is composed.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(40.dp))
                            .background(
                                Color(
                                    AndroidColor.parseColor(theme.borderColor)
                                )
                            )
                            .size(
                                width = 3.dp,
                                height = 16.dp
                            )
                    )
                    Spacer(modifier = Modifier.size(4.dp))
                    // Long subject titles are cut to one line with an ellipsis so every row keeps
                    // the same height and spacing.
                    Text(
                        text = it.title,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = QandaTheme.typography.caption1,
                        color = QandaTheme.colors.textSecondary
                    )
                }
            }
        }
    }
}

/**
 * Only the first seven dishes are shown: a list of ten shows items one to seven and drops the rest
 * without any indicator.
 */
@Composable
fun MealList(
    meals: List<String>
) {
    // An empty menu shows the empty view instead of a blank column.
    if (meals.isEmpty()) {
        QandaEmptyView("등록된 급식\n정보가 없어요.", 40f)
    } else {
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            meals.take(7).forEach {
                Text(
                    text = it,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = QandaTheme.typography.caption1,
                    color = QandaTheme.colors.textSecondary
                )
            }
        }
    }
}

/**
 * Two renderings, light and dark, come from the two Preview annotations. The seven events fill
 * five rows on the left and two on the right. The single theme colors every bar the same. No
 * logger or user is passed, so a tap here neither logs nor navigates.
 */
@Preview("SchoolLifeWidget light", group = "Widget Schoollife")
@Preview("SchoolLifeWidget dark", group = "Widget Schoollife", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun SchoolLifeWidgetPreview() {
    QandaTheme {
        SchoolLifeWidget(
            item = HomeSchoolLife(
                timetableTitle = "시간표",
                timetableEvents = listOf(
                    HomeTimetableEvents(1, "테스트"),
                    HomeTimetableEvents(2, "테스트"),
                    HomeTimetableEvents(3, "테스트"),
                    HomeTimetableEvents(4, "테스트"),
                    HomeTimetableEvents(5, "테스트"),
                    HomeTimetableEvents(6, "테스트"),
                    HomeTimetableEvents(7, "테스트"),
                ),
                meal = HomeWidgetContents.HomeSchoolLife.HomeMeal(
                    mealTitle = "급식",
                    mealType = "LUNCH",
                    meals = listOf("카레", "밥", "쀍")
                )
            ),
            colorSet = listOf(
                SchoolLifeConfig.Theme(backgroundColor = "#1373ff", borderColor = "#1373ff")
            ),
            onNavigate = {}
        )
    }
}
