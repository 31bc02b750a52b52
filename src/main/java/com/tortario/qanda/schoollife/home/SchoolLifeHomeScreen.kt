/*
 * Builds the school-life home screen. A route composable collects the view model's flows (UI
 * state, timetable, selected date, week schedules, meals, month list) and passes plain values and
 * callbacks to a stateless screen. That screen wraps a scaffold in a pull-to-refresh box and picks
 * a loading, error or content view from UiState. The content puts a week calendar above a lazy
 * list that holds the timetable card and the meal card. Date callbacks write the view model's
 * selected date directly and then reload data, and exposure events go to the tracker with user
 * fields added. While the view model's open flag is true, a month calendar bottom sheet is drawn
 * over the screen.
 */
package com.tortario.qanda.schoollife.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.data.common.util.formatDateYmd
import com.tortario.qanda.data.common.util.toJavaDate
import com.tortario.qanda.design.QandaBackButton
import com.tortario.qanda.design.QandaCollapsingAppBar
import com.tortario.qanda.design.QandaErrorView
import com.tortario.qanda.design.QandaLoadingView
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.schoollife.model.SchoolLifeConfig
import com.tortario.qanda.domain.schoollife.model.SchoolMeal
import com.tortario.qanda.domain.schoollife.model.SchoolSchedule
import com.tortario.qanda.domain.schoollife.model.SchoolTimetable
import com.tortario.qanda.log.screen.SchoolLifeScreenName
import com.tortario.qanda.schoollife.SchoolLifeViewModel
import java.util.Calendar
import java.util.Date
import kotlinx.datetime.Clock
import timber.log.Timber

/**
 * Ties the view model to SchoolLifeHomeScreen. Each collected flow recomposes this route when it
 * emits. The callbacks read viewModel._selectedDate.value when they run, not a value captured at
 * composition, so the "old_day" they log is always the date in force at that moment.
 */
@Composable
fun SchoolLifeHomeRoute(
    viewModel: SchoolLifeViewModel,
    navigateSchedule: () -> Unit
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so flows
    // emitted in the background show up when the screen returns.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val isMonthCalendarOpen by viewModel.isMonthCalendarOpen.collectAsStateWithLifecycle()

    // 스케줄 목록 가운데 항목의 날짜(없으면 현재 시각)를 월 달력의 선택 날짜로 사용
    val scheduleList by viewModel.monthCalendar.collectAsStateWithLifecycle()
    // Because remember is keyed on scheduleList, the date is recomputed only when the month list
    // changes. With 35 entries the index is 35 / 2 = 17; with 1 entry it is 0; an empty list makes
    // getOrNull return null, so the current time is used.
    val selectedDateFromSchedule by remember(scheduleList) {
        mutableStateOf(
            scheduleList.getOrNull(scheduleList.size / 2)?.date ?: Clock.System.now().toJavaDate()
        )
    }

    val timetables by viewModel.timetable.collectAsStateWithLifecycle()
    // This one date drives the week calendar, the selected day in the month sheet and the "day"
    // value in both cards' events.
    val selectedDate by viewModel.selectedDate.collectAsStateWithLifecycle()
    // The week calendar uses this flow, while the month bottom sheet uses monthCalendar. The
    // two are collected separately.
    val schedules by viewModel.scheduleList.collectAsStateWithLifecycle()
    val meals by viewModel.meals.collectAsStateWithLifecycle()

    // getColorSet returns a Result and is called on every recomposition of this route. On failure
    // the error is logged at debug level and the cards get an empty theme list instead of the
    // screen failing.
    val themesResult = viewModel.getSchoolLifeColorSet.getColorSet()
    val themes = themesResult.getOrElse { e ->
        Timber.d(e)
        emptyList()
    }

    // onDateSelected logs the event before it overwrites _selectedDate, because "old_day" is read
    // from that value. It then asks for cached meals and timetable for the new day. onWeekChange
    // instead calls fetchData after moving the date.
    SchoolLifeHomeScreen(
        state = uiState,
        timetables = timetables,
        schedules = schedules,
        selectedDate = selectedDate,
        cacheKey = viewModel.tab,
        meals = meals,
        themes = themes,
        selectableDate = viewModel.getSelectableDate(),
        onBack =  navigateSchedule,
        onRefresh = viewModel::refresh,
        onDateSelected = { date ->
            val old = viewModel._selectedDate.value.formatDateYmd()
            val new = date.formatDateYmd()
            viewModel.sendClickEvent("calendar_date", "old_day" to old, "new_day" to new)
            viewModel._selectedDate.value = date
            viewModel.getCachedMeals()
            viewModel.getCachedTimetable()
        },
        onWeekChange = { d ->
            val oldDate = viewModel._selectedDate.value
            val calendar = Calendar.getInstance().apply {
                // The selected date is copied into a Calendar so the week shift does not change
                // the Date object held by the view model.
                time = oldDate
                // WEEK_OF_YEAR shifts by d × 7 days and keeps the weekday, crossing month and year
                // limits as needed. For example, d = -1 from Wednesday 3 January gives Wednesday
                // 27 December of the year before.
                add(Calendar.WEEK_OF_YEAR, d)
            }
            val newDate = calendar.time

            viewModel.sendClickEvent(
                "calendar_date",
                "old_day" to viewModel._selectedDate.value.formatDateYmd(),
                "new_day" to newDate.formatDateYmd()
            )

            viewModel._selectedDate.value = calendar.time

            viewModel.fetchData()
        },
        onOpenMonthCalendar = { viewModel.openMonthCalendar() },
        onEvent = { name, extraParams ->
            // 기본 파라미터는 그대로 두고, 추가 파라미터 중 값이 null 인 것만 제외
            viewModel.firebaseTracker.logEventPairs(
                "expose",
                "screen_name" to SchoolLifeScreenName.SchoolLifeHomeScreenName.screenName,
                "screen_component_name" to name,
                "grade" to viewModel.user.value.grade,
                "school_name" to viewModel.user.value.school?.name,
                "class_id" to viewModel.user.value.school?.schoolClassId,
                *extraParams
                    .filter {
                        // The kept pairs are spread as varargs after the six fixed pairs. For
                        // example, extraParams ("time" to null, "day" to "…") adds only "day". The
                        // fixed school fields are not filtered, so they may still be passed as
                        // null.
                        it.second != null
                    }.toTypedArray()
            )
        }
    )

    // The sheet is composed after the screen, so it is drawn on top. Picking a day passes that
    // date to closeMonthCalendar and dismissing passes null. Paging months calls
    // updateMonthCalendar, which changes scheduleList and, through the keyed remember above,
    // displayMonth.
    if (isMonthCalendarOpen) {
        MonthCalendarBottomSheet(
            updateMonthCalendar = { month ->
                viewModel.updateMonthCalendar(month)
            },
            updateSelectDay = { date ->
                viewModel.closeMonthCalendar(date)
            },
            onDismissRequest = {
                viewModel.closeMonthCalendar(null)
            },
            monthDayList = scheduleList,
            selectableDate = viewModel.getSelectableDate(),
            selectDay = selectedDate,
            displayMonth = selectedDateFromSchedule,
        )
    }
}

/**
 * Stateless screen: every callback defaults to a no-op, so a caller can supply only the values to
 * render. The when branch on state chooses the body inside the scaffold; any UiState not listed
 * here renders an empty body.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
internal fun SchoolLifeHomeScreen(
    state: UiState,
    timetables: List<SchoolTimetable>,
    schedules: List<SchoolSchedule>,
    selectedDate: Date,
    cacheKey: String?,
    meals: List<SchoolMeal>,
    themes: List<SchoolLifeConfig.Theme>,
    selectableDate: SchoolLifeConfig.SelectableDate,
    onBack: () -> Unit = {},
    onRefresh: () -> Unit = {},
    onDateSelected: (Date) -> Unit = {},
    onWeekChange: (Int) -> Unit = {},
    onOpenMonthCalendar: () -> Unit = {},
    onEvent: (String, List<Pair<String, Any?>>) -> Unit = { _, _ -> },
) {
    var isRefreshing by remember { mutableStateOf(false) }
    // With exitUntilCollapsed the large app bar shrinks as the list scrolls up and grows back only
    // once the content is scrolled to its top. It gets scroll deltas through the nestedScroll
    // connection on the Scaffold.
    val scrollBehavior: TopAppBarScrollBehavior =
        TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // When a pull is released past the threshold, the pull state calls onRefresh; the spinner's
    // refreshing look comes only from isRefreshing.
    val pullRefreshState = rememberPullRefreshState(isRefreshing, onRefresh)

    // The outer Box receives nested scroll from the scaffold's list for pull-to-refresh and lets
    // the indicator overlay the scaffold at top centre.
    Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
        Scaffold(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                SchoolLifeAppBar(scrollBehavior)
            },
            containerColor = QandaTheme.colors.background
        ) { paddingValues ->
            when (state) {
                // Idle is handled like Loading, so the spinner shows until the first load ends.
                UiState.Loading, UiState.Idle -> {
                    QandaLoadingView(modifier = Modifier.fillMaxSize())
                }

                // The retry button calls the same onRefresh as the pull gesture, so both paths
                // reload the same way.
                UiState.Error -> {
                    QandaErrorView(
                        modifier = Modifier.fillMaxSize(),
                        titleRes = 2132017950,
                        messageRes = 2132017949,
                        buttonTextRes = 2132017453,
                        onClick = {
                            onRefresh.invoke()
                        }
                    )
                }

                // Arguments are passed by position, so their order must match SchoolLifeContent's
                // parameter list. Swapping two Date callbacks or two lists of the same type would
                // still compile.
                UiState.Success -> {
                    SchoolLifeContent(
                        paddingValues,
                        timetables,
                        schedules,
                        selectedDate,
                        cacheKey,
                        meals,
                        themes,
                        selectableDate,
                        onBack,
                        onDateSelected,
                        onWeekChange,
                        onOpenMonthCalendar,
                        onEvent
                    )
                }

                else -> {}
            }
        }

        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = QandaTheme.colors.primary
        )
    }
}

/**
 * Large app bar with the screen's title and the back button; it collapses as the list scrolls.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SchoolLifeAppBar(scrollBehavior: TopAppBarScrollBehavior) = QandaCollapsingAppBar(
    title = { Text("학교 생활") },
    navigationIcon = { QandaBackButton() },
    actions = {},
    scrollBehavior = scrollBehavior
)

/**
 * Lays out a fixed calendar header above a scrolling list. The list indexes are 0 for an empty
 * spacer, 1 for the timetable card, 2 for the meal card and 3 for an empty spacer; the auto-scroll
 * below depends on these indexes.
 */
@Composable
private fun SchoolLifeContent(
    paddingValues: PaddingValues,
    timetables: List<SchoolTimetable>,
    schedules: List<SchoolSchedule>,
    selectedDate: Date,
    cacheKey: String?,
    meals: List<SchoolMeal>,
    themes: List<SchoolLifeConfig.Theme>,
    selectableDate: SchoolLifeConfig.SelectableDate,
    onBack: () -> Unit,
    onDateSelected: (Date) -> Unit,
    onWeekChange: (Int) -> Unit,
    onOpenMonthCalendar: () -> Unit,
    onEvent: (String, List<Pair<String, Any?>>) -> Unit = { _, _ -> },
) {
    val listState = rememberLazyListState()
    // rememberSaveable keeps the flag through configuration changes and recreation, so the
    // automatic scroll does not run again after rotation.
    val shouldScrollToItem = rememberSaveable { mutableStateOf(true) }
    // 급식 탭에서 진입한 경우 한 번만 급식 카드로 스크롤
    LaunchedEffect(shouldScrollToItem.value) {
        // cacheKey is the view model's tab value; only the meal-tab key causes the jump. Any other
        // key, or null, leaves the list at the top.
        if (shouldScrollToItem.value && cacheKey == "home_tab_school_life_school_meal") {
            // Index 2 is the meal card because index 0 is the spacer and index 1 the timetable
            // card. Adding an item above it means this index must change.
            listState.animateScrollToItem(2)
            shouldScrollToItem.value = false
        }
    }

    Box {
        Column(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
            CalendarScreen(
                onDateSelected,
                onWeekChange,
                onOpenMonthCalendar,
                selectableDate = selectableDate,
                weekCalendar = schedules,
                selectDay = selectedDate
            )

            LazyColumn(
                modifier = Modifier.padding(horizontal = 16.dp),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // With spacedBy(16.dp), this empty item adds a 16dp gap above the first card; the
                // matching item at the end does the same below the last card.
                item {}

                item {
                    // num_period counts only entries with a non-empty title. Five named
                    // sample periods give 5.
                    ClassScheduleCard(
                        timeTables = timetables,
                        colorSet = themes,
                        onScheduleMoreClick = onBack,
                        onScheduleClick = {
                            onEvent.invoke(
                                "time_table",
                                listOf(
                                    "num_period" to timetables.count { it.title.isNotEmpty() },
                                    "day" to selectedDate.formatDateYmd()
                                )
                            )
                        }
                    )
                }

                item {
                    // The "time" value is whatever SchoolMealsCard passes to onMealTypeSelected.
                    SchoolMealsCard(
                        meals = meals,
                        selectDay = selectedDate,
                        onMealTypeSelected = {
                            onEvent.invoke(
                                "school_meal",
                                listOf(
                                    "time" to it,
                                    "day" to selectedDate.formatDateYmd()
                                )
                            )
                        })
                }

                item {}
            }
        }
    }
}

/**
 * Five sample periods numbered 1 to 5, each dated at the moment of the call, so every title counts
 * toward num_period.
 */
fun createSampleTimetables(): List<SchoolTimetable> {
    return listOf(
        SchoolTimetable(
            title = "수학",
            date = Clock.System.now().toJavaDate(),
            timetablePeriod = 1
        ),
        SchoolTimetable(
            title = "과학",
            date = Clock.System.now().toJavaDate(),
            timetablePeriod = 2
        ),
        SchoolTimetable(
            title = "영어",
            date = Clock.System.now().toJavaDate(),
            timetablePeriod = 3
        ),
        SchoolTimetable(
            title = "체육",
            date = Clock.System.now().toJavaDate(),
            timetablePeriod = 4
        ),
        SchoolTimetable(
            title = "음악",
            date = Clock.System.now().toJavaDate(),
            timetablePeriod = 5
        )
    )
}

/**
 * Three sample meals, one each for breakfast, lunch and dinner, all with the same name and calorie
 * string and each with five dishes.
 */
fun createSampleMeals(): List<SchoolMeal> {
    return listOf(
        SchoolMeal(
            type = SchoolMeal.MealType.BREAKFAST,
            name = "테스트",
            calories = "700.5kcal",
            date = Clock.System.now().toJavaDate(),
            meals = listOf(
                "밥",
                "이탈리안까르보나라스파게티",
                "된장찌개같은김치찌개",
                "두부조림",
                "포기김치"
            )
        ),
        SchoolMeal(
            type = SchoolMeal.MealType.LUNCH,
            name = "테스트",
            calories = "700.5kcal",
            date = Clock.System.now().toJavaDate(),
            meals = listOf(
                "밥",
                "햄버거",
                "닭죽",
                "현미밥",
                "요거트"
            )
        ),
        SchoolMeal(
            type = SchoolMeal.MealType.DINNER,
            name = "테스트",
            calories = "700.5kcal",
            date = Clock.System.now().toJavaDate(),
            meals = listOf(
                "밥",
                "김치",
                "함박스테이크",
                "고등어순살조림",
                "파전"
            )
        )
    )
}

/**
 * Twenty sample themes, each pairing a background colour with a border colour as hex strings.
 */
fun createSampleThemes(): List<SchoolLifeConfig.Theme> {
    // Background colours repeat with different borders: #FFFBEB is used in entries 4, 17 and 19.
    // Entry 12's border matches entry 11's background.
    return listOf(
        // 1. 연한 핑크/빨간색
        SchoolLifeConfig.Theme(
            backgroundColor = "#FFEEEF",
            borderColor = "#FED5D7"
        ),

        // 2. 연한 보라색
        SchoolLifeConfig.Theme(
            backgroundColor = "#F5F0FC",
            borderColor = "#E5DDF9"
        ),

        // 3. 연한 파란색
        SchoolLifeConfig.Theme(
            backgroundColor = "#ECF6FF",
            borderColor = "#CDE7FC"
        ),

        // 4. 연한 노란색
        SchoolLifeConfig.Theme(
            backgroundColor = "#FFFBEB",
            borderColor = "#FFF5CC"
        ),

        // 5. 연한 초록색
        SchoolLifeConfig.Theme(
            backgroundColor = "#ECF7F4",
            borderColor = "#CFEBE3"
        ),

        // 6. 진한 빨간색
        SchoolLifeConfig.Theme(
            backgroundColor = "#FED5D7",
            borderColor = "#FB2D36"
        ),

        // 7. 진한 보라색
        SchoolLifeConfig.Theme(
            backgroundColor = "#E5DDF9",
            borderColor = "#7E53E3"
        ),

        // 8. 진한 파란색
        SchoolLifeConfig.Theme(
            backgroundColor = "#CDE7FC",
            borderColor = "#0785F2"
        ),

        // 9. 진한 초록색
        SchoolLifeConfig.Theme(
            backgroundColor = "#CFEBE3",
            borderColor = "#0D9974"
        ),

        // 10. 진한 노란색
        SchoolLifeConfig.Theme(
            backgroundColor = "#FFF5CC",
            borderColor = "#FFCC00"
        ),

        // 11. 주황색
        SchoolLifeConfig.Theme(
            backgroundColor = "#FBDCCC",
            borderColor = "#ED5000"
        ),

        // 12. 주황/빨간색 하이브리드
        SchoolLifeConfig.Theme(
            backgroundColor = "#FEF1EB",
            borderColor = "#FBDCCC"
        ),

        // 13. 빨간색 하이브리드
        SchoolLifeConfig.Theme(
            backgroundColor = "#FFEEEF",
            borderColor = "#B3151C"
        ),

        // 14. 파란색 하이브리드
        SchoolLifeConfig.Theme(
            backgroundColor = "#ECF6FF",
            borderColor = "#AECAFF"
        ),

        // 15. 초록색 하이브리드
        SchoolLifeConfig.Theme(
            backgroundColor = "#ECF7F4",
            borderColor = "#86D620"
        ),

        // 16. 보라색 하이브리드
        SchoolLifeConfig.Theme(
            backgroundColor = "#F5F0FC",
            borderColor = "#AB9AD4"
        ),

        // 17. 노란색 하이브리드
        SchoolLifeConfig.Theme(
            backgroundColor = "#FFFBEB",
            borderColor = "#9A5C00"
        ),

        // 18. 회색/검정색
        SchoolLifeConfig.Theme(
            backgroundColor = "#F9F9F9",
            borderColor = "#3D3D3D"
        ),

        // 19. 노란색 (다른 톤)
        SchoolLifeConfig.Theme(
            backgroundColor = "#FFFBEB",
            borderColor = "#FFA800"
        ),

        // 20. 파란색 (다른 톤)
        SchoolLifeConfig.Theme(
            backgroundColor = "#ECF6FF",
            borderColor = "#0D36C7"
        )
    )
}

@Preview
@Composable
private fun SchoolLifeHomeScreenPreview() {
    QandaTheme {
    }
}
