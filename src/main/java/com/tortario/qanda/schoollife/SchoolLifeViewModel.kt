/*
 * Loads per-day school life data (schedules, meals, timetables) for the range around the selected
 * date and keeps it in an LRU cache keyed by date. It then publishes the selected week's schedules
 * and the selected day's meals and timetable through state flows. The month calendar is fetched
 * separately, without the cache, using an offset the user can step through while the calendar is
 * open. Picking a date on close or calling refresh reruns fetchData, and click events are logged
 * with the current user's grade and school.
 */
package com.tortario.qanda.schoollife

import androidx.collection.LruCache
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.data.common.util.formatDateYmd
import com.tortario.qanda.data.common.util.getDatesBetween
import com.tortario.qanda.data.common.util.getWeekRange
import com.tortario.qanda.data.common.util.getWeekRangeOfMonth
import com.tortario.qanda.data.common.util.toJavaDate
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.account.usecase.RefreshMeUseCase
import com.tortario.qanda.domain.schoollife.model.SchoolLifeConfig
import com.tortario.qanda.domain.schoollife.model.SchoolMeal
import com.tortario.qanda.domain.schoollife.model.SchoolSchedule
import com.tortario.qanda.domain.schoollife.model.SchoolTimetable
import com.tortario.qanda.domain.schoollife.usecase.GetSchedulesUseCase
import com.tortario.qanda.domain.schoollife.usecase.GetSchoolLifeColorSet
import com.tortario.qanda.domain.schoollife.usecase.GetSchoolLifeHomeResultDataUseCase
import com.tortario.qanda.domain.schoollife.usecase.GetSchoolLifeSelectableDate
import com.tortario.qanda.domain.schoollife.usecase.SchoolLifeHomeResultData
import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.screen.SchoolLifeScreenName
import com.tortario.qanda.log.tracker.Tracker
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import timber.log.Timber

@HiltViewModel
class SchoolLifeViewModel @Inject constructor(
    private val getSchedulesUseCase: GetSchedulesUseCase,
    private val getSchoolLifeHomeResultDataUseCase: GetSchoolLifeHomeResultDataUseCase,
    val getSchoolLifeColorSet: GetSchoolLifeColorSet,
    private val getSchoolLifeSelectableDate: GetSchoolLifeSelectableDate,
    private val refreshMeUseCase: RefreshMeUseCase,
    getMeUseCase: GetMeUseCase,
    @FirebaseEvent val firebaseTracker: Tracker,
) : ViewModel() {

    /**
     * Starts from the synchronously returned user and is replaced whenever refreshMe's result is
     * emitted.
     */
    private val userStateFlow = MutableStateFlow(getMeUseCase.getMe())
    val user = userStateFlow.asStateFlow()

    /**
     * The home tab the screen was opened on ("" when no widget entry point picked one).
     */
    var tab: String = ""

    /**
     * Accumulated by updateMonthCalendar, passed to getWeekRangeOfMonth, and reset to zero when
     * the calendar closes.
     */
    private var monthOffset = 0
    private val _isMonthCalendarOpen = MutableStateFlow(false)
    val isMonthCalendarOpen = _isMonthCalendarOpen.asStateFlow()

    var cacheTimestamp = 0L

    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState = _uiState.asStateFlow()

    // Today at midnight in the system time zone
    internal val _selectedDate = MutableStateFlow(
        Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
            .let { LocalDateTime(it.year, it.month, it.dayOfMonth, 0, 0) }
            .toInstant(TimeZone.currentSystemDefault())
            .toJavaDate()
    )
    val selectedDate = _selectedDate.asStateFlow()

    private val _scheduleList = MutableStateFlow<List<SchoolSchedule>>(emptyList())
    val scheduleList = _scheduleList.asStateFlow()

    private val _timetable = MutableStateFlow<List<SchoolTimetable>>(emptyList())
    val timetable = _timetable.asStateFlow()

    private val _meals = MutableStateFlow<List<SchoolMeal>>(emptyList())
    val meals = _meals.asStateFlow()

    private val _monthCalendar = MutableStateFlow<List<SchoolSchedule>>(emptyList())
    val monthCalendar = _monthCalendar.asStateFlow()

    /**
     * Holds at most CACHE_SIZE entries, one per date key, evicting the least recently used;
     * lookups use Date equality, so a hit needs the exact same instant as the stored key.
     */
    val scheduleCache = LruCache<Date, SchoolLifeHomeResultData>(
        CACHE_SIZE
    )
    private var lastRequest = ""

    init {
        // The first load runs as soon as the ViewModel is created.
        fetchData()
    }

    fun fetchData() {
        viewModelScope.launch {
            try {
                // Loading is set first, so every run of fetchData ends in Success or Error.
                _uiState.value = UiState.Loading
                val school = user.value.school
                if (school == null) {
                    // emit suspends until refreshMe returns, so the user is refreshed before any
                    // request when no school is known.
                    userStateFlow.emit(refreshMeUseCase.refreshMe())
                }
                val currentDate = _selectedDate.value
                val (startOfMonth, endOfMonth) = getWeekRangeOfMonth(0, currentDate)
                val dateList = getDatesBetween(startOfMonth, endOfMonth)
                // Cached dates come from each entry's schedules.date rather than from the cache
                // keys.
                val cachedDates: Set<Date> =
                    scheduleCache.snapshot().values.map { it.schedules.date }
                    .toSet()
                // Only the dates that are not cached yet are requested
                val nonCachedDates: List<Date> = dateList.filter { it !in cachedDates }
                // When every date is cached, no request is made; otherwise the single request
                // spans the first to the last uncached date, so cached dates in between are
                // fetched and put again.
                if (nonCachedDates.isNotEmpty()) {
                    val scheduleResultsMap =
                        getSchoolLifeHomeResultDataUseCase(
                            nonCachedDates.first(),
                            nonCachedDates.last()
                        ).getOrThrow()
                    scheduleResultsMap.forEach {
                        scheduleCache.put(it.key, it.value)
                    }
                }

                // The week list is built in its own coroutine, so a failure here is only logged
                // and does not change uiState.
                viewModelScope.launch {
                    runCatching {
                        val currentDate = selectedDate.value
                        val (startOfWeek, endOfWeek) = currentDate.getWeekRange()
                        val dateList = getDatesBetween(startOfWeek, endOfWeek)
                        // Only cache entries whose key falls in the week of the selected date are
                        // kept; days missing from the cache are simply absent from the list.
                        val scheduleList = scheduleCache
                            .snapshot()
                            .filterKeys { it in dateList }
                            .values
                            .map { it.schedules }
                        scheduleList
                    }.onSuccess { scheduleList ->
                        _scheduleList.value =
                            scheduleList.sortedBy { it.date }
                    }.onFailure {
                        Timber.d(it)
                    }
                }

                // Both read only the cache, so they show data for the selected day only if
                // fetchData stored it.
                getCachedMeals()
                getCachedTimetable()
                _uiState.value = UiState.Success
            } catch (t: Throwable) {
                Timber.d(t)
                _uiState.value = UiState.Error
            }
        }
    }

    fun getCachedMeals() {
        viewModelScope.launch {
            val currentDate = _selectedDate.value
            // Yields an empty list when the day is not cached or has no meals.
            _meals.value =
                scheduleCache[currentDate]?.meals.orEmpty()
        }
    }

    fun getCachedTimetable() {
        viewModelScope.launch {
            val currentDate = _selectedDate.value
            // Yields an empty list when the day is not cached or has no timetables.
            _timetable.value =
                scheduleCache[currentDate]?.timeTables.orEmpty()
        }
    }

    fun openMonthCalendar() {
        viewModelScope.launch {
            sendClickEvent(
                screenComponent = "monthly_calendar",
                "day" to selectedDate.value.formatDateYmd()
            )
            // getMonthCalendar launches its own coroutine and returns at once, so the calendar may
            // open before its data arrives.
            getMonthCalendar()
            _isMonthCalendarOpen.value = true
        }
    }

    fun closeMonthCalendar(date: Date?) {
        viewModelScope.launch {
            _isMonthCalendarOpen.value = false
            // Closing always returns the calendar to the selected date's month for the next
            // opening.
            monthOffset = 0
            // A null date closes without logging or refetching.
            date?.let {
                // The old day is read before _selectedDate is replaced, so the event records both
                // values.
                val oldDay = _selectedDate.value.formatDateYmd()
                val newDay = date.formatDateYmd()
                sendClickEvent(
                    screenComponent = "calendar_date",
                    "old_day" to oldDay,
                    "new_day" to newDay
                )
                _selectedDate.value = it
                fetchData()
            }
        }
    }

    fun getSelectableDate(): SchoolLifeConfig.SelectableDate {
        // A thrown exception is logged and treated like a null result.
        val selectableDate = runCatching {
            getSchoolLifeSelectableDate()
        }.onFailure {
            Timber.d(it)
        }.getOrNull()
        // Without a configured range, both bounds are today's date, formatted with formatDateYmd,
        // so only today is selectable.
        val defaultSelectableDate = selectableDate ?: run {
            SchoolLifeConfig.SelectableDate(
                Clock.System.now().toJavaDate().formatDateYmd(),
                Clock.System.now().toJavaDate().formatDateYmd()
            )
        }

        return defaultSelectableDate
    }

    fun refresh() {
        // Evicting before fetchData runs makes every date count as uncached, forcing a new
        // request.
        scheduleCache.evictAll()
        // The user refresh runs in a separate coroutine concurrently with fetchData, which may
        // read the old user.
        viewModelScope.launch {
            userStateFlow.emit(refreshMeUseCase.refreshMe())
        }
        fetchData()
    }

    fun updateMonthCalendar(offset: Int) {
        viewModelScope.launch {
            // Offsets add up: two calls with -1 give a monthOffset of -2.
            monthOffset += offset
            getMonthCalendar()
        }
    }

    private fun getMonthCalendar() {
        viewModelScope.launch {
            runCatching {
                val currentDate = _selectedDate.value
                // The range is recomputed from the selected date and the accumulated offset on
                // each call.
                val (startOfWeek, endOfWeek) = getWeekRangeOfMonth(monthOffset, currentDate)
                val scheduleList = getSchedulesUseCase(
                    startOfWeek,
                    endOfWeek
                )
                // getSchedulesUseCase is called directly here, bypassing scheduleCache.
                scheduleList
            }.onSuccess { scheduleList ->
                _monthCalendar.value = scheduleList
            }.onFailure {
                Timber.d(it)
            }
        }
    }

    fun sendClickEvent(screenComponent: String, vararg pair: Pair<String, Any?>) {
        // The five base parameters come first, and some of them may be null when the user has no
        // school.
        val list: MutableList<Pair<String, Any?>> = ArrayList()
        list.add("screen_name" to SchoolLifeScreenName.SchoolLifeHomeScreenName.screenName)
        list.add("screen_component_name" to screenComponent)
        list.add("grade" to user.value.grade)
        list.add("school_name" to user.value.school?.name)
        list.add("class_id" to user.value.school?.schoolClassId)
        // Only caller pairs with non-null values are added.
        list.addAll(pair.filter { it.second != null })
        firebaseTracker.logEventPairs(
            "click",
            *list.toTypedArray()
        )
    }

    companion object {
        /**
         * With one entry per date, this is room for 365 days of data.
         */
        private const val CACHE_SIZE = 365
    }
}
