/*
 * Loads the available popular-feed dates once and turns them into date chips labelled relative to
 * now, such as a day-granular "2 days ago". The fetched result is shared as a state flow seeded
 * with Loading, then each state is mapped: Loading and Error pass through, Success has each ISO
 * date string parsed into a chip, and an empty list becomes an Error. Parse or other failures in
 * that mapping are caught and emitted as Error.
 */
package com.tortario.qanda.community.ui.viewmodel

import android.text.format.DateUtils
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.baseapp.util.fromResult
import com.tortario.qanda.community.ui.activity.PopularFeedActivity
import com.tortario.qanda.domain.community.usecase.GetPopularDateUseCase
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalQueries
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

@HiltViewModel
class PopularFeedViewModel @Inject constructor(
    private val getPopularDateUseCase: GetPopularDateUseCase
) : ViewModel() {

    /**
     * Collectors get a plain Flow. The shared upstream stays active for 5 seconds after the last
     * collector leaves, and it fetches again when collection resumes after that.
     */
    val chipsUiState = flow {
        val chips = getPopularDateUseCase.fetchPopularDate().fromResult()
        emit(chips)
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UiState.Loading)
        .transformLatest {
            when (it) {
                UiState.Loading -> emit(UiState.Loading)
                is UiState.Error -> emit(UiState.Error(it.exception))
                is UiState.Success -> {
                    val data = it.data.dates.map { dateString ->
                        val isoDate = DateTimeFormatter.ISO_DATE.parse(dateString)
                        val date: LocalDate = isoDate.query(TemporalQueries.localDate())
                        // Midnight UTC of the date is compared against the current instant at day
                        // resolution to produce the label.
                        val endMillis = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
                        val name = DateUtils.getRelativeTimeSpanString(
                            endMillis,
                            Instant.now().toEpochMilli(),
                            DateUtils.DAY_IN_MILLIS
                        ).toString()
                        PopularFeedActivity.DateChip(name, date.toString())
                    }
                    if(data.isEmpty()) {
                        emit(UiState.Error(Throwable("인기글 Chip 이 0개로 그려낼 수 없습니다")))
                    } else {
                        emit(UiState.Success(data))
                    }
                }
            }
        }
        .catch {
            emit(UiState.Error(it))
        }

}
