package com.tortario.ads.recent_search

import android.text.format.DateUtils
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.ItemSnapshotList
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.insertSeparators
import com.tortario.ads.init.InitAd
import com.tortario.ads.network.AdService
import com.tortario.ads.network.ScreenName
import com.tortario.ads.usecase.AdServiceUseCase
import com.tortario.ads.usecase.recent_search.AdSearchTargetUseCase
import com.tortario.ads.usecase.recent_search.HistoryDailyCountUseCase
import com.tortario.baseapp.R
import com.tortario.baseapp.baseV3.BaseViewModelV2
import com.tortario.baseapp.usecase.GetMembershipUserStatusUseCase
import lib.common.ads.delegate.AdManagerDelegate
import lib.common.ads.domain.usecase.AdSearchQueryUseCase
import lib.common.ads.domain.usecase.DateStringUseCase
import lib.common.ads.domain.usecase.RecentSearchCloseUseCase
import lib.common.ads.domain.usecase.SearchHistoryMonthUseCase
import lib.common.ads.log.RecentSearchLogger
import lib.common.ads.model.DateLabels
import lib.common.ads.model.DeleteHistoryRequest
import lib.common.ads.model.HistoryDailyCount
import lib.common.ads.recent.EditScope
import lib.common.ads.recent.RecentSearchMode
import lib.common.ads.recent.RecentType
import lib.common.ads.recent.repository.RecentSearchRepository
import lib.common.history.data.model.HistoryItem
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class RecentSearchViewModel(
    private val adServiceUseCase: AdServiceUseCase,
    private val adSearchTargetUseCase: AdSearchTargetUseCase,
    private val adSearchQueryUseCase: AdSearchQueryUseCase,
    private val historyDailyCountUseCase: HistoryDailyCountUseCase,
    private val getMembershipUserStatusUseCase: GetMembershipUserStatusUseCase,
    private val searchHistoryMonthUseCase: SearchHistoryMonthUseCase,
    private val dateStringUseCase: DateStringUseCase,
    private val recentSearchLogger: RecentSearchLogger,
    private val recentSearchCloseUseCase: RecentSearchCloseUseCase,
    recentSearchRepository: RecentSearchRepository,
    adManagerDelegate: AdManagerDelegate,
    initAd: InitAd
) : BaseViewModelV2(), AdManagerDelegate by adManagerDelegate {

    var searchHistoryItems: List<HistoryItem> = emptyList()
    var dailyCounts: List<HistoryDailyCount>? = null
    var dateLabels: DateLabels? = null

    internal var isLogEnabled = false
    internal var isMonthMode = false
    internal var isHistoryLoaded = false
    internal var isPremiumVisible = false

    init {
        initAd.initialize()
    }

    private val recentSearchModeFlow = MutableStateFlow<RecentSearchMode>(RecentSearchMode.Normal)
    val recentSearchModeLiveData: LiveData<RecentSearchMode> = recentSearchModeFlow.asLiveData()
    val isRecentSearchModeLiveData: LiveData<Boolean> = recentSearchModeFlow
            .map { it is RecentSearchMode.Edit }
            .distinctUntilChanged()
            .asLiveData()

    private val dateSelectEvent = MutableLiveData<Unit>()
    val dateSelectEventLiveData: LiveData<Unit> = dateSelectEvent

    val dateInput = MutableLiveData<String>()
    val dateString = MutableLiveData<String>()
    val monthString: LiveData<String> = Transformations.map(dateInput, MonthLabelMapper(searchHistoryMonthUseCase))

    private val isLoading = MutableLiveData<Boolean>().apply {
        value = true
    }

    private val historyPagingData = dateString.switchMap { date ->
        isLoading.value = true
        val recentSearch = recentSearchRepository.getRecentSearchPager(
                { requireNotNull(recentSearchModeFlow.value) },
                date,
                { },
                ::showPlaceHolder
        ).flow
        val bannerAd = flow {
            emit(runCatching { adServiceUseCase.invoke(ScreenName.LATEST_SEARCH_BANNER) }.getOrNull())
        }
        val premiumVisible = flow {
            emit(runCatching { getMembershipUserStatusUseCase.invoke().isActive() }.getOrDefault(false))
        }
        combine(recentSearch, bannerAd, premiumVisible) { pagingData, adService, isPremium ->
            this.isPremiumVisible = isPremium
            insertAdIntoList(
                    pagingData.insertSeparators { before, after -> insertHeader(before, after) },
                    adService,
                    shouldShowPremiumBanner()
            ).insertSeparators { before, after -> insertDate(before, after) }
                    .insertSeparators { before, after -> insertDivider(before, after) }
        }.cachedIn(viewModelScope)
                .onEach {
                    if (isLogEnabled) {
                        val index = searchHistoryItems.indexOfFirst { it.date == date }
                        // logs the date picked from the history dropdown
                        R.style.trackEvent(
                                recentSearchLogger.application,
                                "click",
                                "type" to "search_history_dropdown_apply",
                                "checked_list" to date,
                                "index" to index.toString()
                        )
                    }
                }
                .flowOn(Dispatchers.IO)
                .catch { showPlaceHolder(it) }
                .asLiveData()
    } as MutableLiveData<PagingData<RecentType>>
    val historyPagingDataLiveData: LiveData<PagingData<RecentType>> = historyPagingData

    private val dismissEvent = MutableLiveData<Unit>()
    val dismissEventLiveData: LiveData<Unit> = dismissEvent
    private val actionEvent = MutableLiveData<Unit>()
    val actionEventLiveData: LiveData<Unit> = actionEvent
    private val errorFlag = MutableLiveData<Boolean>()
    val errorFlagLiveData: LiveData<Boolean> = errorFlag
    private val errorEvent2 = MutableLiveData<Unit>()
    private val checkedCount = MutableLiveData<Int>()
    val checkedCountLiveData: LiveData<Int> = checkedCount
    private val headerItem = MutableLiveData<RecentType.DateHeader>()
    val headerItemLiveData: LiveData<RecentType.DateHeader> = headerItem
    val isDeleteEnabled = MutableLiveData<Boolean>().apply {
        value = false
    }
    val isSelectAllChecked = MutableLiveData<Boolean>().apply {
        value = false
    }
    private val deleteFailEvent = MutableLiveData<Unit>()
    val deleteFailEventLiveData: LiveData<Unit> = deleteFailEvent

    fun setRecentSearchMode(recentSearchMode: RecentSearchMode) {
        recentSearchModeFlow.value = recentSearchMode
    }

    fun updateDeleteEnabled(snapshot: ItemSnapshotList<RecentType>) {
        val checkedItems = snapshot.filterIsInstance<RecentType.History>()
                .filter { it.isChecked }
        isDeleteEnabled.value = checkedItems.isNotEmpty()
    }

    fun updateSelectAllState(snapshot: ItemSnapshotList<RecentType>) {
        val existUncheckedScrapItems = snapshot
                .filterIsInstance<RecentType.History>()
                .any { scrapItem -> !scrapItem.isChecked }

        val checkedCount = snapshot
                .filterIsInstance<RecentType.History>()
                .count { scrapItem -> scrapItem.isChecked }
        val totalCount = dailyCounts?.sumBy { it.count }
        val isAllChecked = !existUncheckedScrapItems && totalCount != null && checkedCount == totalCount
        isSelectAllChecked.value = isAllChecked
    }

    fun shouldShowPremiumBanner(): Boolean {
        return recentSearchCloseUseCase.localStore.isPremiumBannerEnabled() && isPremiumVisible
    }

    fun removeAd() {
        val pagingData = historyPagingData.value ?: return
        historyPagingData.postValue(pagingData.filter { it !is RecentType.Ad })
    }

    fun showPlaceHolder(e: Throwable?) {
        if (e == null) {
            errorFlag.value = true
            return
        }
        Timber.d(e)
        errorEvent2.value = Unit
        errorFlag.value = true
    }

    fun insertAdd(pagingData: PagingData<RecentType>) {
        viewModelScope.launch {
            val adService = withContext(Dispatchers.IO) {
                runCatching { adServiceUseCase.invoke(ScreenName.LATEST_SEARCH_BANNER) }.getOrNull()
            }
            historyPagingData.value = insertAdIntoList(
                    pagingData.insertSeparators { before, after -> insertHeader(before, after) },
                    adService,
                    shouldShowPremiumBanner()
            ).insertSeparators { before, after -> insertDate(before, after) }
                    .insertSeparators { before, after -> insertDivider(before, after) }
        }
    }

    internal fun deleteHistoryFromRemote(selectedItems: List<RecentType>) {
        viewModelScope.launch {
            val scraps = selectedItems.filterIsInstance<RecentType.History>()
            val nonCheckedScraps = scraps.filter { !it.isChecked }

            val request = DeleteHistoryRequest(
                    selectedItems,
                    requireNotNull(isSelectAllChecked.value),
                    isMonthMode,
                    requireNotNull(dateString.value)
            )

            if (nonCheckedScraps.isEmpty()) {
                setRecentSearchMode(RecentSearchMode.Normal)
            }

            val isSuccess = withContext(Dispatchers.IO) {
                val params: HashMap<String, String> = hashMapOf()
                if (request.isAllSelected) { // delete the whole month
                    params["months"] = request.date
                    adSearchQueryUseCase.repository.requestDeleteHistory(params)
                } else {
                    if (request.isMonthMode) {
                        params["months"] = request.date
                        val idsToExclude = request.items
                                .filterIsInstance<RecentType.History>()
                                .filter { !it.isChecked } // unchecked items are kept
                                .map { it.id.toString() }
                        params["exclude_ids"] = idsToExclude.joinToString(",")
                    } else {
                        val daysToDelete = request.items
                                .filterIsInstance<RecentType.DateHeader>()
                                .filter { it.isChecked }
                                .map { it.date }
                        val idsToDelete = request.items
                                .filterIsInstance<RecentType.History>()
                                .filter { it.isChecked }
                                .map { it.id.toString() }
                        params["days"] = daysToDelete.joinToString(",")
                        params["ids"] = idsToDelete.joinToString(",")
                    }
                    adSearchQueryUseCase.repository.requestDeleteHistory(params)
                }
            }

            if (!isSuccess) {
                deleteFailEvent.value = Unit
                return@launch
            }

            setRecentSearchMode(RecentSearchMode.Normal)
            dateString.value = dateString.value
            emitHistoryDailyCount()
        }
    }

    internal fun emitHistoryDailyCount() {
        viewModelScope.launch {
            this@RecentSearchViewModel.dailyCounts = withContext(Dispatchers.IO) {
                historyDailyCountUseCase.invoke(requireNotNull(dateString.value))
            }
        }
    }

    private fun formatDateLabel(initDate: String): String {
        val labels = requireNotNull(dateLabels)
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(initDate)
        val millis = date?.time ?: 0L
        return when {
            DateUtils.isToday(millis) -> labels.today
            DateUtils.isToday(millis + DateUtils.DAY_IN_MILLIS) -> labels.yesterday
            else -> when (dateStringUseCase.localeStore.isOrdinalLocale()) {
                true -> {
                    val day = initDate.split(*charArrayOf())[2].trimStart('0').toIntOrNull()
                    val suffix = when (day) {
                        1, 21, 31 -> ""
                        2, 22 -> ""
                        3, 23 -> ""
                        else -> ""
                    }
                    String.format(labels.dayFormat, "$day$suffix")
                }
                false -> String.format(
                        labels.dayFormat,
                        initDate.split(*charArrayOf())[2].trimStart('0').toIntOrNull()
                )
            }
        }
    }

    private fun isPremiumLocked(after: RecentType.History): Boolean {
        val isAllSelected =
                after.recentSearchMode == RecentSearchMode.Edit(EditScope.All)
        val isDaySelected =
                after.recentSearchMode == RecentSearchMode.Edit(EditScope.Day(after.date))
        return (isAllSelected || isDaySelected)
    }

    private fun insertAd(
            before: RecentType?,
            service: AdService,
            showPremiumBanner: Boolean
    ): RecentType? {
        if (before !is RecentType.History) {
            return null
        }
        return if (before.shouldInsertAd) {
            RecentType.Ad(
                    service,
                    before.date,
                    before.recentSearchMode,
                    showPremiumBanner
            )
        } else {
            null
        }
    }

    private fun insertAdIntoList(
            source: PagingData<RecentType>,
            adService: AdService?,
            showPremiumBanner: Boolean
    ): PagingData<RecentType> {
        if (adService == null) {
            return source
        }
        val adItems = adService.getItems()
        if (adItems.isNullOrEmpty()) {
            return source
        } else {
            return source.insertSeparators { before, _ ->
                insertAd(before, adService, showPremiumBanner)
            }
        }
    }

    private fun insertDivider(before: RecentType?, after: RecentType?): RecentType? =
            if (before != null && after != null) {
                if (before is RecentType.History && after is RecentType.DateHeader) {
                    RecentType.Divider
                } else if (before is RecentType.Ad && after is RecentType.DateHeader) {
                    RecentType.Divider
                } else {
                    null
                }
            } else {
                null
            }

    private fun insertDate(
            before: RecentType?,
            after: RecentType?
    ): RecentType? {
        if (before == null || after == null) {
            return null
        }
        return when {
            before is RecentType.History && after is RecentType.History ->
                if (before.date != after.date) {
                    RecentType.DateHeader(
                            formatDateLabel(after.date),
                            isPremiumLocked(after),
                            recentSearchModeFlow.value,
                            after.date
                    )
                } else {
                    null
                }
            before is RecentType.Ad && after is RecentType.History ->
                if (before.date != after.date) {
                    RecentType.DateHeader(
                            formatDateLabel(after.date),
                            isPremiumLocked(after),
                            recentSearchModeFlow.value,
                            after.date
                    )
                } else {
                    null
                }
            before is RecentType.History && after is RecentType.Ad ->
                if (before.date != after.date) {
                    val label = formatDateLabel(after.date)
                    val isChecked = after.recentSearchMode == RecentSearchMode.Edit(EditScope.All) ||
                            after.recentSearchMode == RecentSearchMode.Edit(EditScope.Day(after.date))
                    RecentType.DateHeader(
                            label,
                            isChecked,
                            recentSearchModeFlow.value,
                            after.date
                    )
                } else {
                    null
                }
            before is RecentType.Ad && after is RecentType.Ad ->
                if (before.date != after.date) {
                    RecentType.DateHeader(
                            formatDateLabel(after.date),
                            false,
                            recentSearchModeFlow.value,
                            after.date
                    )
                } else {
                    null
                }
            else -> null
        }
    }

    private fun insertHeader(
            before: RecentType?,
            after: RecentType?
    ): RecentType? {
        return if (before == null && after is RecentType.History) {
            RecentType.DateHeader(
                    formatDateLabel(after.date),
                    false,
                    recentSearchModeFlow.value,
                    after.date
            )
        } else {
            null
        }
    }

    class MonthLabelMapper(private val searchHistoryMonthUseCase: SearchHistoryMonthUseCase) : Function<String, String> {
        override fun apply(input: String): String {
            val month = input.trimStart('0').toIntOrNull()
            if (searchHistoryMonthUseCase.localeStore.isOrdinalLocale() ||
                    searchHistoryMonthUseCase.localeStore.isMonthNameLocale() ||
                    searchHistoryMonthUseCase.localeStore.isAbbreviatedMonthLocale()) {
                val localeDateFormat = DateFormatSymbols()
                val monthNames = localeDateFormat.shortMonths
                return monthNames[month?.minus(1) ?: error("_monthString not null")] // Note jan starts with 0
            }
            return month.toString()
        }
    }
}
