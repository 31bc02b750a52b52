package com.tortario.qanda.advertisement.recentsearch.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.ItemSnapshotList
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.tortario.qanda.advertisement.log.RecentSearchLogger
import com.tortario.qanda.advertisement.search.ui.SearchAdManagerDelegate
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.advertisement.recentsearch.model.HeaderDateModel
import com.tortario.qanda.domain.advertisement.recentsearch.model.HistoryDailyCountModel
import com.tortario.qanda.domain.advertisement.recentsearch.model.HistoryDeleteModel
import com.tortario.qanda.domain.advertisement.recentsearch.model.Payload
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentSearchMode
import com.tortario.qanda.domain.advertisement.recentsearch.model.RecentType
import com.tortario.qanda.domain.advertisement.recentsearch.repository.RecentSearchRepository
import com.tortario.qanda.domain.advertisement.recentsearch.usecase.AdSearchQueryUseCase
import com.tortario.qanda.domain.advertisement.recentsearch.usecase.DateStringUseCase
import com.tortario.qanda.domain.advertisement.recentsearch.usecase.HistoryDailyCountUseCase
import com.tortario.qanda.domain.advertisement.recentsearch.usecase.SearchHistoryMonthUseCase
import com.tortario.qanda.domain.history.model.RecentSearchDate
import com.tortario.qanda.domain.history.usecase.HistoryAlbumRecentSearchesUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class RecentSearchViewModel @Inject constructor(
    private val adSearchQueryUseCase: AdSearchQueryUseCase,
    private val historyDailyCountUseCase: HistoryDailyCountUseCase,
    searchHistoryMonthUseCase: SearchHistoryMonthUseCase,
    private val dateStringUseCase: DateStringUseCase,
    private val recentSearchLogger: RecentSearchLogger,
    private val historyAlbumRecentSearchesUseCase: HistoryAlbumRecentSearchesUseCase,
    recentSearchRepository: RecentSearchRepository,
    private val searchAdManagerDelegate: SearchAdManagerDelegate,
) : BaseViewModelV2(), SearchAdManagerDelegate by searchAdManagerDelegate {

    private val _searchModeStateLiveData = MutableStateFlow<RecentSearchMode>(RecentSearchMode.Normal)
    val searchModeLiveData = _searchModeStateLiveData.asLiveData()

    fun setSearchMode(mode: RecentSearchMode) {
        _searchModeStateLiveData.value = mode
    }

    val isDeleteModeLiveData = _searchModeStateLiveData
        .map { it is RecentSearchMode.Delete }
        .distinctUntilChanged()
        .asLiveData()
    val refreshSignal = SingleLiveEvent<Unit>()

    val monthString = MutableLiveData<String>()
    val dateString = MutableLiveData<String>()
    val searchHistoryMonth: LiveData<String> =
        monthString.map(searchHistoryMonthUseCase::execute)

    val loadingState = MutableLiveData<Boolean>()

    val recentTypes: LiveData<PagingData<RecentType>> =
        dateString.switchMap { date ->
            Pager(
                PagingConfig(
                    pageSize = 10,
                    enablePlaceholders = true,
                    initialLoadSize = 20,
                    maxSize = 50
                ),
                1
            ) {
                RecentSearchPagingFactory(
                    { requireNotNull(_searchModeStateLiveData.value) },
                    date,
                    recentSearchRepository
                )
            }.flow
                .map { pagingData -> pagingData.insertHeader().insertDate().insertDivider() }
                .cachedIn(viewModelScope)
                .onEach {
                    // Logs the applied dropdown date once logging has been enabled by the screen
                    if (loggingEnabled) {
                        recentSearchLogger.logEvent(
                            "click",
                            "type" to "search_history_dropdown_apply",
                            "checked_list" to date,
                            "index" to (-1).toString()
                        )
                    }
                }
                .flowOn(Dispatchers.IO)
                .asLiveData()
        }

    private fun currentCheckedHistoryCount(snapshot: ItemSnapshotList<RecentType>): Int {
        return snapshot.filterIsInstance<RecentType.History>().count { it.checked }
    }

    private val _recentSearchesLiveData = MutableLiveData<List<RecentSearchDate>>()
    val recentSearchesLive: LiveData<List<RecentSearchDate>> = _recentSearchesLiveData

    var headerDate: HeaderDateModel? = null

    val showMessageEvent = SingleLiveEvent<Unit>()
    val navigateEvent = SingleLiveEvent<Unit>()
    val dialogEvent = SingleLiveEvent<Unit>()

    val emptyState = MutableLiveData<Boolean>()

    var loggingEnabled = false
    var searchActive = false

    val selectedCount = MutableLiveData<Int>()

    val selectedDate = MutableLiveData<RecentType.Date>()

    val hasSelectedItems = MutableLiveData<Boolean>().apply { value = false }
    val allSelected = MutableLiveData<Boolean>().apply { value = false }

    private val _deleteFailedEventLive = MutableLiveData<Unit>()
    val deleteFailedEventLive: LiveData<Unit> = _deleteFailedEventLive

    var pendingList = listOf<RecentType>()

    val checkedCountLiveData = MutableLiveData<Int>()

    var historyDailyCounts: List<HistoryDailyCountModel>? = null

    fun updateSelectedCount(snapshot: ItemSnapshotList<RecentType>) {
        when (_searchModeStateLiveData.value) {
            is RecentSearchMode.Delete -> {
                val count = currentCheckedHistoryCount(snapshot)
                checkedCountLiveData.value = count
            }
            else -> Unit
        }
    }

    fun updateAllSelected(snapshot: ItemSnapshotList<RecentType>) {
        val items = snapshot.filterIsInstance<RecentType.History>()
        val hasUncheckedItem = items.any { !it.checked }
        val selectedCount = items.count { it.checked }

        when {
            hasUncheckedItem -> allSelected.value = false
            else -> {
                val totalCount = historyDailyCounts?.sumOf { it.count }
                allSelected.value = selectedCount == totalCount
            }
        }
    }

    fun updateHasSelectedItems(snapshot: ItemSnapshotList<RecentType>) {
        hasSelectedItems.value =
            snapshot.filterIsInstance<RecentType.History>().any { it.checked }
    }

    private fun PagingData<RecentType>.insertHeader(): PagingData<RecentType> =
        insertSeparators(TerminalSeparatorType.FULLY_COMPLETE) { before, after ->
            when {
                before == null && after is RecentType.History -> RecentType.Date(
                    formatHistoryDate(after.date),
                    false,
                    _searchModeStateLiveData.value,
                    after.date
                )
                else -> null
            }
        }

    private fun PagingData<RecentType>.insertDate(): PagingData<RecentType> =
        insertSeparators(TerminalSeparatorType.FULLY_COMPLETE) { before, after ->
            when {
                before is RecentType.History && after is RecentType.History && before.date != after.date -> {
                    val date = formatHistoryDate(after.date)
                    val checked = after.mode == RecentSearchMode.Delete(Payload.All)
                            || after.mode == RecentSearchMode.Delete(Payload.Day(after.date))

                    RecentType.Date(
                        date,
                        checked,
                        _searchModeStateLiveData.value,
                        after.date
                    )
                }
                else -> null
            }
        }

    private fun PagingData<RecentType>.insertDivider(): PagingData<RecentType> =
        insertSeparators(TerminalSeparatorType.FULLY_COMPLETE) { before, after ->
            when {
                before is RecentType.History && after is RecentType.Date -> RecentType.Divider

                else -> null
            }
        }

    private fun formatHistoryDate(date: String): String {
        return dateStringUseCase.execute(date to requireNotNull(headerDate))
    }

    fun deleteHistoryFromRemote(recentSearches: List<RecentType>) {
        viewModelScope.launch {
            val hasUnCheck = recentSearches.filter {
                it is RecentType.History && !it.checked
            }

            val historyDeleteModel = HistoryDeleteModel(
                recentType = recentSearches,
                allSelectChecked = requireNotNull(allSelected.value),
                yyyyMM = requireNotNull(dateString.value)
            )

            if (hasUnCheck.isEmpty()) {
                setSearchMode(RecentSearchMode.Normal)
            }

            val isDeleted = withContext(Dispatchers.IO) {
                val query = HashMap<String, String>()
                val daysToDelete = ArrayList<String>()
                val historiesToDelete = ArrayList<String>()

                with(historyDeleteModel) {
                    if (allSelectChecked) {
                        query["months"] = yyyyMM
                        adSearchQueryUseCase.deleteHistory(query)
                    } else {
                        recentType.forEach {
                            if (it is RecentType.Date && it.checked) {
                                daysToDelete.add(it.originDate)
                            }
                            if (it is RecentType.History && it.checked) {
                                historiesToDelete.add(it.id.toString())
                            }
                        }

                        query["days"] = daysToDelete.joinToString(",")
                        query["ids"] = historiesToDelete.joinToString(",")
                        adSearchQueryUseCase.deleteHistory(query)
                    }
                }
            }

            if (isDeleted) {
                setSearchMode(RecentSearchMode.Normal)
                dateString.value = dateString.value
                emitHistoryDailyCount()
            } else {
                _deleteFailedEventLive.value = Unit
            }
        }
    }

    fun emitHistoryDailyCount() {
        viewModelScope.launchCoroutine {
            val date = requireNotNull(dateString.value)
            historyDailyCounts = historyDailyCountUseCase.suspendExecute(date)
        }
    }

    fun getRecentSearches() {
        viewModelScope.launch {
            historyAlbumRecentSearchesUseCase()
                .onSuccess {
                    _recentSearchesLiveData.value = it
                }.onFailure {
                    timber.log.Timber.e(it)
                    _recentSearchesLiveData.value = emptyList()
                }
        }
    }
}
