/*
 * Backs the my-info tab by turning repository and use-case flows into LiveData and StateFlow for
 * the screen, delegating account info and ad handling to the injected delegates. The shared
 * free-question counts feed two consumers: freeQuestionEnabled, and a collector that init starts
 * whenever needToShowFreeQuestion emits true. fetchAlbumData is driven by the caller's album
 * results: each result updates bannerState and is then saved as local history albums.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainMyInfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.tortario.ads.manager.AdManagerDelegate
import com.tortario.badge.domain.repository.BadgeRepository
import com.tortario.baseapp.baseV3.BaseViewModelV2
import com.tortario.baseapp.delegate.account.info.AccountInfoDelegate
import com.tortario.baseapp.toLocaleString
import com.tortario.domain.account.MembershipUseCase
import com.tortario.domain.model.myinfo.AlbumResult
import com.tortario.domain.model.myinfo.FreeQuestionStatus
import com.tortario.domain.privatelesson.PrivateLessonBanner
import com.tortario.domain.privatelesson.PrivateLessonBannerAnalytics
import com.tortario.domain.privatelesson.PrivateLessonBannerRepository
import com.tortario.qanda.data.history.model.AlbumItem
import com.tortario.qanda.data.local.LocalStore
import com.tortario.qanda.domain.usecase.myInfo.GetFreeQuestionUseCase
import com.tortario.qanda.presenetation.mainV2.subscreen.mainMyInfo.usecase.HistoryAlbumUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import timber.log.Timber

class MainMyInfoFragmentViewModel(
    meRepository: MembershipUseCase,
    badgeRepository: BadgeRepository,
    localStore: LocalStore,
    private val historyAlbumUseCase: HistoryAlbumUseCase,
    private val getFreeQuestionUseCase: GetFreeQuestionUseCase,
    accountInfoViewModelDelegate: AccountInfoDelegate,
    adManagerDelegate: AdManagerDelegate,
    private val privateLessonBannerRepository: PrivateLessonBannerRepository,
    private val privateLessonBannerAnalytics: PrivateLessonBannerAnalytics
) : BaseViewModelV2(),
    AccountInfoDelegate by accountInfoViewModelDelegate,
    AdManagerDelegate by adManagerDelegate {

    /**
     * 과외 배너
     */
    val privateLessonBanner: LiveData<PrivateLessonBanner> =
        liveData {
            // The block runs when the LiveData first becomes active. Any failure is only logged,
            // so observers then receive no value at all.
            try {
                val response = privateLessonBannerRepository.fetchPrivateLessonBanner()
                Timber.d(response.toString())
                emit(response)
            } catch (e: Throwable) {
                Timber.d(e)
            }
        }

    /**
     * 내 정보 탭
     */

    val timeLabel =
        meRepository.getNextCashChargeDate().map { "C ${it.toLocaleString(localStore.appLocale)}" }
            .flowOn(Dispatchers.IO).asLiveData()

    // 배지
    val badgePreview =
        badgeRepository.getPreviewBadge().catch { Timber.d(it) }.asLiveData()

    // 히스토리
    val isLoading = MutableLiveData(true)
    /**
     * isLoading switches to false on the first local album emission and nothing here sets it back
     * to true.
     */
    val albums = historyAlbumUseCase
        .getLocalHistoryAlbums()
        .onEach { isLoading.value = false }
        .asLiveData()

    /**
     * 무료질문
     */
    private val freeQuestionCounts = getFreeQuestionUseCase.freeQuestionDate
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)
    /**
     * The Triple carries forced, used and total, in that order.
     */
    private val _freeQuestionStatus = MutableLiveData<Triple<Boolean, Int, Int>>()
    val freeQuestionStatus: LiveData<Triple<Boolean, Int, Int>>
        get() = _freeQuestionStatus
    /**
     * True only when every free question is used, so counts of 5 and 5 give true and 3 and 5 give
     * false. Replay of 1 on the shared counts hands a late observer the latest pair at once.
     */
    val freeQuestionEnabled = freeQuestionCounts.map { (used, total) -> used == total }.asLiveData()
    /**
     * Holds the default status until a flow returned by fetchAlbumData is collected.
     */
    private val _bannerState = MutableStateFlow(FreeQuestionStatus())
    val bannerState: StateFlow<FreeQuestionStatus>
        get() = _bannerState

    init {
        // The collector lives as long as viewModelScope. Each true emission restarts the counts
        // collector, and false emissions are ignored.
        viewModelScope.launch {
            getFreeQuestionUseCase
                .needToShowFreeQuestion()
                .collect { hasBanner ->
                    if (hasBanner) showFreeQuestion()
                }
        }
    }

    // 받아온 결과의 무료질문 상태를 반영하고, 변환한 앨범 목록을 로컬 히스토리에 저장
    fun fetchAlbumData(
        albumResults: Flow<AlbumResult>,
        toAlbums: (AlbumResult) -> List<AlbumItem>
    ): Flow<List<AlbumItem>> =
        albumResults
            .map {
                // The status is published before the albums are mapped, so the banner still
                // updates when the mapping later throws. The StateFlow drops a status equal to the
                // current one.
                _bannerState.emit(it.freeQuestionStatus)
                toAlbums(it)
            }
            .onEach(historyAlbumUseCase::updateLocalHistoryAlbums)
            .catch {
                // Because catch sits below onEach, a failure replaces the output with one empty
                // list but does not write that empty list to local history.
                Timber.d(it)
                emit(emptyList())
            }

    /**
     * Tracks the running counts collector so that a repeated show cancels it instead of stacking
     * collectors.
     */
    private var freeQuestionJob: Job? = null

    private fun showFreeQuestion(forced: Boolean = false) {
        freeQuestionJob?.cancel()
        freeQuestionJob = viewModelScope.launch {
            // Each call replaces the previous collector on the shared counts, which lasts as long
            // as viewModelScope. It publishes only when forced or when used equals total, so counts
            // of 3 and 5 publish nothing unless forced.
            freeQuestionCounts.collect { (used, total) ->
                if (forced || used == total)
                    // Counts of 5 and 5 with forced false publish Triple(false, 5, 5).
                    _freeQuestionStatus.value = Triple(forced, used, total)
            }
        }
    }
}
