/*
 * Shows the school timetable in edit mode and turns taps on its cells into saved or deleted
 * subjects. SchoolLifeEditScheduleRoute reads timetables, subject titles and a color set from the
 * view model and passes them, with tracking callbacks, to SchoolLifeEditSchedule. Tapping a cell
 * stores it as the selected timetable and opens a bottom sheet. Saving returns a retitled copy
 * through finishEdit. Deleting first opens a confirmation dialog, which returns the unchanged
 * selection with forceFinish set to true. Cell taps and the sheet's save and delete buttons are
 * reported through onTrackEvent before the UI state changes.
 */
package com.tortario.qanda.schoollife.edit

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.tortario.qanda.R
import com.tortario.qanda.data.common.util.formatDateYmd
import com.tortario.qanda.data.common.util.getDayOfWeekName
import com.tortario.qanda.design.QandaAlertDialog
import com.tortario.qanda.design.QandaBackButton
import com.tortario.qanda.design.QandaSmallAppBarWithTitle
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.schoollife.model.SchoolLifeConfig
import com.tortario.qanda.domain.schoollife.model.SchoolTimetable
import com.tortario.qanda.domain.schoollife.model.TimetableEventType
import com.tortario.qanda.log.screen.SchoolLifeScreenName
import com.tortario.qanda.schoollife.SchoolLifeScheduleViewModel
import com.tortario.qanda.schoollife.schedule.SchoolLifeScheduleBody

import java.text.SimpleDateFormat
import java.util.Locale

import timber.log.Timber

/**
 * Only UI flags are kept here: the data parameters pass straight through, and edits leave only
 * through finishEdit, whose Boolean is false for a save and true for a confirmed delete. Both
 * tracking callbacks default to no-ops, so callers such as the preview may omit them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SchoolLifeEditSchedule(
    scheduleList: Map<Int, List<SchoolTimetable>>,
    scheduleTitleList: List<String>,
    colorSet: List<SchoolLifeConfig.Theme>,
    onTrackEvent: (String, List<Pair<String, Any?>>) -> Unit = { _, _ -> },
    onTrackSubjectEvent: (String, List<Pair<String, Any?>>) -> Unit = { _, _ -> },
    finishEdit: (SchoolTimetable?, forceFinish: Boolean) -> Unit
) {
    // The pinned behavior keeps the top app bar in place; its nested-scroll connection is attached
    // to the Scaffold so the bar can react when the column scrolls.
    val scaffoldState = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
    // Holds the cell being edited. It is set on a cell tap and reset to null on save, dismiss or
    // confirmed delete. Unlike the two flags below, it uses remember rather than rememberSaveable,
    // so it is not restored from saved state.
    val selectedTimetable = remember { mutableStateOf<SchoolTimetable?>(null) }
    // Decides whether the bottom sheet is in composition at all; false removes it entirely.
    val openBottomSheetStatus = rememberSaveable { mutableStateOf(false) }
    // Set by the sheet's delete button; while true, the confirmation dialog is drawn over the
    // sheet, which stays open.
    val openDeleteDialog = rememberSaveable { mutableStateOf(false) }
    val scrollState = rememberScrollState()
    val dayOfWeekSimpleDateFormat = SimpleDateFormat("E", Locale.US)

    Scaffold(modifier = Modifier.nestedScroll(scaffoldState.nestedScrollConnection),
        topBar = {
            QandaSmallAppBarWithTitle(title = "시간표 수정", navigationIcon = {
                QandaBackButton { Icon(painterResource(R.drawable.ic_school_life_back), "back") }
            })
        },
        containerColor = QandaTheme.colors.background,
    ) { paddings ->
        if (openBottomSheetStatus.value) {
            // Save copies the selection with the new title and TimetableEventType.CREATE and sends
            // it with forceFinish false; with no selection, the safe call yields null and
            // finishEdit receives null. Delete logs the string "null" as the new name and only
            // opens the dialog, leaving the selection in place.
            SchoolLifeEditBottomSheet(
                timetable = selectedTimetable.value,
                scheduleTitleList = scheduleTitleList,
                updateSubject = { title ->
                    val buttonName = "save"
                    val dayOfWeek = getDayOfWeekName(selectedTimetable.value?.date)
                    val period = selectedTimetable.value?.timetablePeriod
                    val oldSubjectName = selectedTimetable.value?.title
                    val newSubjectName = title

                    onTrackEvent(
                        "bottom_sheet",
                        listOf(
                            "button" to buttonName,
                            "day_of_week" to dayOfWeek,
                            "period" to period,
                            "old_subject_name" to oldSubjectName,
                            "new_subject_name" to newSubjectName,
                        )
                    )

                    finishEdit(
                        selectedTimetable.value?.copy(
                            title = newSubjectName,
                            timetableEventType = TimetableEventType.CREATE,
                        ),
                        false
                    )

                    selectedTimetable.value = null
                    openBottomSheetStatus.value = false
                },
                deleteSubject = {
                    val buttonName = "delete"
                    val dayOfWeek = getDayOfWeekName(selectedTimetable.value?.date)
                    val period = selectedTimetable.value?.timetablePeriod
                    val subjectName = selectedTimetable.value?.title
                    val newSubjectName = "null"

                    onTrackEvent(
                        "bottom_sheet",
                        listOf(
                            "button" to buttonName,
                            "day_of_week" to dayOfWeek,
                            "period" to period,
                            "old_subject_name" to subjectName,
                            "new_subject_name" to newSubjectName,
                        )
                    )

                    openDeleteDialog.value = true
                },
                onDismissRequest = {
                    selectedTimetable.value = null
                    openBottomSheetStatus.value = false
                },
                onDismissed = {
                    onTrackSubjectEvent(
                        "bottom_sheet",
                        listOf(
                            "day_of_week" to getDayOfWeekName(selectedTimetable.value?.date),
                            "period" to selectedTimetable.value?.timetablePeriod,
                            "subject_name" to selectedTimetable.value?.title,
                        )
                    )
                }
            )
        }
        // Confirming ends the edit and closes the sheet. Cancelling only hides the dialog, so the
        // sheet and its selection remain for another choice.
        if (openDeleteDialog.value) {
            QandaAlertDialog(
                title = "과목 삭제",
                text = "선택한 과목을 삭제하시겠어요?\n언제든 수정은 가능해요.",
                confirmLabel = "삭제하기",
                dismissLabel = "취소",
                onConfirmed = {
                    // Passing true as forceFinish finishes editing with the selected timetable
                    finishEdit(selectedTimetable.value, true)
                    selectedTimetable.value = null
                    openBottomSheetStatus.value = false
                },
                onDismissRequest = {
                    openDeleteDialog.value = false
                }
            )
        }
        // The Scaffold padding keeps the body clear of the app bar before the extra 16 dp.
        // verticalScroll lets a tall timetable scroll, and this scrolling feeds the app bar's
        // nested-scroll connection.
        Column(
            modifier = Modifier
                .padding(paddings)
                .padding(16.dp)
                .verticalScroll(scrollState)
        ) {
            // rowCount is the number of map keys, not of timetables. For example, two
            // keys holding 7 entries each give 2.
            SchoolLifeScheduleBody(
                scheduleMap = scheduleList,
                isDisabled = true,
                rowCount = scheduleList.size,
                selectedTimetable = selectedTimetable.value,
                colorSet = colorSet,
                onClickScheduleCell = { timetable ->
                    onTrackEvent(
                        "subject",
                        listOf(
                            "day_of_week" to getDayOfWeekName(timetable?.date),
                            "period" to timetable?.timetablePeriod,
                            "subject_name" to timetable?.title,
                        )
                    )
                    selectedTimetable.value = timetable
                    openBottomSheetStatus.value = true
                },
            )
        }
    }
}

/**
 * Stateful entry point: pulls data from SchoolLifeScheduleViewModel and maps the screen's two
 * tracking callbacks onto view-model analytics calls.
 */
@Composable
fun SchoolLifeEditScheduleRoute(
    viewModel: SchoolLifeScheduleViewModel,
    finishEdit: (SchoolTimetable?, forceFinish: Boolean) -> Unit
) {
    // Collecting with lifecycle awareness makes the screen recompose when timetablesFlow emits
    // while the lifecycle is at least STARTED; the map is passed on as-is.
    val scheduleList =
        viewModel.timetablesFlow.collectAsStateWithLifecycle().value

    // Title suggestions come from every timetable in the map: lists are flattened, blank titles
    // dropped and duplicates removed, keeping first-occurrence order. For example, "수학", " ",
    // "영어", "수학" gives ["수학", "영어"]. It reads timetablesFlow.value directly and is rebuilt on each
    // recomposition.
    val scheduleTitleList = viewModel.timetablesFlow.value.values
        .flatten()
        .filter { !it.title.isBlank() }
        .map { it.title }
        .distinct()

    // getColorSet returns a Result; a failure is logged at debug level and replaced by an empty
    // list, so the screen still renders.
    val colorSet = viewModel.getSchoolLifeColorSet.getColorSet()
        .onFailure { Timber.d(it) }
        .getOrDefault(emptyList())

    // onTrackEvent goes unchanged to trackScheduleClick. onTrackSubjectEvent logs an "expose"
    // event with the screen name, grade, school, class and date range. minOfOrNull and maxOfOrNull
    // give the earliest and latest dates, or null for an empty map, before formatDateYmd. Extras
    // with null values are filtered out before the spread, so a null period omits the "period"
    // key.
    SchoolLifeEditSchedule(
        scheduleList = scheduleList,
        scheduleTitleList = scheduleTitleList,
        colorSet = colorSet,
        finishEdit = finishEdit,
        onTrackEvent = { componentName, extras ->
            viewModel.trackScheduleClick(
                componentName,
                extras
            )
        },
        onTrackSubjectEvent = { componentName, extras ->
            viewModel.firebaseTracker.logEventPairs(
                "expose",
                "screen_name" to SchoolLifeScreenName.SchoolLifeScheduleScreenName.name,
                "screen_component_name" to componentName,
                "grade" to viewModel.userFlow.value.grade,
                "school_name" to viewModel.userFlow.value.school?.name,
                "class_id" to viewModel.userFlow.value.school?.schoolClassId,
                "start_date" to viewModel.timetablesFlow.value.values.flatten().minOfOrNull { it.date }.formatDateYmd(),
                "end_date" to viewModel.timetablesFlow.value.values.flatten().maxOfOrNull { it.date }.formatDateYmd(),
                *extras.filter { it.second != null }.toTypedArray()
            )
        }
    )
}

@Preview
@Composable
private fun SchoolLifeEditSchedulePreview() {
    QandaTheme {
        // An empty map gives the body rowCount 0. Only the title list is filled, and tracking
        // falls back to the no-op defaults.
        SchoolLifeEditSchedule(
            scheduleList = mapOf(),
            scheduleTitleList = listOf("수학", "영어"),
            colorSet = listOf(),
            finishEdit = { _, _ -> }
        )
    }
}
