/*
 * Holds the school-life timetable screen's state: the signed-in user, the timetable entries
 * grouped by period number, a loading/success/error flag, and one-shot snackbar events. Loading
 * and resetting both take their date range from the entries currently held, so what is fetched
 * depends on what was shown before. applyScheduleUpdate edits the held entries locally after a
 * server write. The create and delete extension functions call it only after their upsert returns.
 * Writes go through the internal mutable flows, and the screen reads the read-only views.
 */
package com.tortario.qanda.schoollife

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.data.common.util.formatDateYmd
import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.account.usecase.RefreshMeUseCase
import com.tortario.qanda.domain.school.repository.SchoolGradeRepository
import com.tortario.qanda.domain.schoollife.model.SchoolTimetable
import com.tortario.qanda.domain.schoollife.model.TimeTableType
import com.tortario.qanda.domain.schoollife.model.TimetableEventType
import com.tortario.qanda.domain.schoollife.usecase.GetSchoolLifeColorSet
import com.tortario.qanda.domain.schoollife.usecase.GetTimeTableUseCase
import com.tortario.qanda.domain.schoollife.usecase.ResetSchedulesUseCase
import com.tortario.qanda.domain.schoollife.usecase.UpsertTimeTableUseCase
import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.screen.SchoolLifeScreenName
import com.tortario.qanda.log.tracker.Tracker
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

@HiltViewModel
class SchoolLifeScheduleViewModel @Inject constructor(
    getMeUseCase: GetMeUseCase,
    private val refreshMeUseCase: RefreshMeUseCase,
    val upsertTimeTableUseCase: UpsertTimeTableUseCase,
    private val getTimeTableUseCase: GetTimeTableUseCase,
    private val resetSchedulesUseCase: ResetSchedulesUseCase,
    val getSchoolLifeColorSet: GetSchoolLifeColorSet,
    val schoolGradeRepository: SchoolGradeRepository,
    @FirebaseEvent val firebaseTracker: Tracker
) : ViewModel() {

    /**
     * Seeded synchronously from getMe at construction; refreshMe later replaces it with the
     * refreshed user.
     */
    private val _me: MutableStateFlow<User> = MutableStateFlow(getMeUseCase.getMe())
    val userFlow = _me.asStateFlow()

    var lastLoadedAt = 0L

    private val snackbarType: MutableSharedFlow<SnackbarType> = MutableSharedFlow()
    val snackbarEventFlow: SharedFlow<SnackbarType> = snackbarType.asSharedFlow()

    /**
     * Keys are timetablePeriod values, not dates; each list holds that period's entries across
     * every loaded date. Internal so the extension functions in this package can write it.
     */
    internal val _schoolLifes: MutableStateFlow<Map<Int, List<SchoolTimetable>>> = MutableStateFlow(
        emptyMap()
    )
    val timetablesFlow: StateFlow<Map<Int, List<SchoolTimetable>>> = _schoolLifes.asStateFlow()

    /**
     * Starts at Success; each request moves it to Loading and then to Success or Error.
     */
    internal val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Success)
    val uiStateFlow = _uiState.asStateFlow()

    /**
     * Logs a click event with the screen name, the user's grade, school and class, and the
     * earliest and latest dates among the held entries; extra pairs whose value is null are
     * dropped before being spread into the call.
     */
    fun trackScheduleClick(
        screenComponent: String,
        pair: List<Pair<String, Any?>>
    ) {
        firebaseTracker.logEventPairs("click",
            Pair("screen_name", SchoolLifeScreenName.SchoolLifeScheduleScreenName.screenName),
            Pair("screen_component_name", screenComponent),
            Pair("grade", userFlow.value.grade),
            Pair("school_name", userFlow.value.school?.name),
            Pair("class_id", userFlow.value.school?.schoolClassId),
            Pair("start_date", timetablesFlow.value.values.flatten()
                .minByOrNull { it.date }?.date.formatDateYmd()),
            Pair("end_date", timetablesFlow.value.values.flatten()
                .maxByOrNull { it.date }?.date.formatDateYmd()),
            *pair.filter { it.second != null }.toTypedArray(),
        )
    }

    /**
     * Re-fetches the span from the earliest to the latest held date; with no entries held, start
     * and end are both the current moment. On failure the held entries are kept and only the flag
     * becomes Error.
     */
    fun loadTimetables() {
        viewModelScope.launchCoroutine {
            try {
                _uiState.value = UiState.Loading
                val timetables: List<SchoolTimetable> = timetablesFlow.value.values.flatten()
                val startDate = timetables.minByOrNull { it.date }?.date ?: Date()
                val endDate = timetables.maxByOrNull { it.date }?.date ?: Date()
                val response: Map<Int, List<SchoolTimetable>> =
                    groupByDay(getTimeTableUseCase.invoke(startDate = startDate, endDate = endDate))
                _uiState.value = UiState.Success
                _schoolLifes.value = response
            } catch (e: Throwable) {
                _uiState.value = UiState.Error
                Timber.e(e)
            }
        }
    }

    fun refreshMe() {
        viewModelScope.launchCoroutine {
            _me.emit(refreshMeUseCase.refreshMe())
        }
    }

    /**
     * Flattens the date-keyed result and regroups it by timetablePeriod; the LinkedHashMap keeps
     * periods in first-seen order, e.g. a first date holding periods 1 to 7 yields keys 1..7 in
     * that order.
     */
    private fun groupByDay(timetables: Map<Date, List<SchoolTimetable>>): LinkedHashMap<Int, MutableList<SchoolTimetable>> {
        return timetables.values
            .flatten()
            .groupByTo(LinkedHashMap<Int, MutableList<SchoolTimetable>>()) { it.timetablePeriod }
    }

    /**
     * Uses the same date-range rule as loadTimetables, and stores the use case result as given
     * without regrouping. The early return on failure skips the snackbar and keeps the held
     * entries.
     */
    fun resetSchedules() {
        viewModelScope.launchCoroutine {
            val response: Map<Int, List<SchoolTimetable>> = try {
                _uiState.value = UiState.Loading
                val timetables: List<SchoolTimetable> = timetablesFlow.value.values.flatten()
                val startDate = timetables.minByOrNull { it.date }?.date ?: Date()
                val endDate = timetables.maxByOrNull { it.date }?.date ?: Date()
                resetSchedulesUseCase.invoke(startDate, endDate)
            } catch (e: Throwable) {
                _uiState.value = UiState.Error
                Timber.e(e)
                return@launchCoroutine
            }
            _uiState.value = UiState.Success
            // The shared flow has no replay or buffer, so emit suspends until current collectors
            // take the event and drops it when none are collecting; the new entries are stored
            // only after that.
            snackbarType.emit(SnackbarType.RESET)
            _schoolLifes.value = response
        }
    }

    companion object {
        /**
         * Applies a CREATE or DELETE to the held entries without a refetch. It regroups everything
         * by date, replaces the entry on the target date that has the same period, recomputes
         * EMPTY and NONE for that date, then regroups by period. Other event types only get the
         * EMPTY/NONE pass.
         */
        @JvmStatic
        fun applyScheduleUpdate(
            timetable: SchoolTimetable,
            type: TimetableEventType,
            viewModel: SchoolLifeScheduleViewModel
        ) = with(viewModel) {
            // Rebuilt from the flattened state on each call; the lists are new, but the entries in
            // them are the same objects the state holds.
            val table: MutableMap<Date, List<SchoolTimetable>> =
                timetablesFlow.value.values.flatten().groupBy { it.date }.toMutableMap()
            val schedulesInTargetDate: MutableList<SchoolTimetable> =
                table[timetable.date]?.toMutableList() ?: mutableListOf()
            // Matches by period alone, taking the first entry with that period on the target date.
            val index: Int = schedulesInTargetDate.indexOfFirst {
                it.timetablePeriod == timetable.timetablePeriod
            }
            when (type) {
                TimetableEventType.CREATE -> {
                    // CREATE keeps the passed title and marks the slot FULL.
                    schedulesInTargetDate[index] =
                        timetable.copy(type = TimeTableType.FULL)
                }
                TimetableEventType.DELETE -> {
                    // DELETE keeps the slot but blanks its title and marks it NONE, so the pass
                    // below can turn it into EMPTY when a later period is still FULL.
                    schedulesInTargetDate[index] = timetable.copy(
                        title = "",
                        timetableEventType = type,
                        type = TimeTableType.NONE
                    )
                }
                else -> {}
            }
            // One past the list position of the last FULL entry, or 0 when none is FULL, then
            // compared against timetablePeriod values: a last FULL entry at position 3 gives 4, so
            // NONE entries in periods 1 to 3 become EMPTY and EMPTY entries in period 4 or later
            // become NONE.
            val lastFullIndex = schedulesInTargetDate.indexOfLast { it.type == TimeTableType.FULL } + 1

            // Periods before the last filled one become EMPTY, the ones after it NONE
            if (lastFullIndex == 0) {
                // With nothing FULL, periods up to 7 become EMPTY and periods 8 and later become
                // NONE.
                schedulesInTargetDate.forEach { schoolTimetable: SchoolTimetable ->
                    if (schoolTimetable.type == TimeTableType.NONE && 7 >= schoolTimetable.timetablePeriod) {
                        // Reassigns type on the entry object itself rather than on a copy.
                        schoolTimetable.type = TimeTableType.EMPTY
                    } else if (schoolTimetable.type == TimeTableType.EMPTY && 8 <= schoolTimetable.timetablePeriod) {
                        schoolTimetable.type = TimeTableType.NONE
                    }
                }
            } else {
                schedulesInTargetDate.forEachIndexed { i, schoolTimetable ->
                    if (schoolTimetable.timetablePeriod < lastFullIndex
                        && schoolTimetable.type == TimeTableType.NONE
                    ) {
                        schedulesInTargetDate[i].type = TimeTableType.EMPTY
                    } else if (schoolTimetable.timetablePeriod >= lastFullIndex
                        && schoolTimetable.type == TimeTableType.EMPTY
                    ) {
                        schedulesInTargetDate[i].type = TimeTableType.NONE
                    }
                }
            }
            // Writing an existing date key keeps its position in the map; a new date is appended
            // at the end.
            table[timetable.date] = schedulesInTargetDate
            _schoolLifes.value = groupByDay(table)
        }
    }
}
