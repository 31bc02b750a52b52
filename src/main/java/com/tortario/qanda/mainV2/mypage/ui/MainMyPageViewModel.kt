/*
 * Backs a my-page screen. On creation it loads the signed-in user and turns the premium status
 * stream into a screen subscription state, upgrading parents to pair-subscribed when they have a
 * pairing membership. getMyPage fetches the page data and a banner in parallel, pushes both as one
 * pair to a shared flow, then updates nickname, profile flag, points and the UiState. The private
 * lesson banner loads only once it is observed.
 */
package com.tortario.qanda.mainV2.mypage.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.util.payment.QandaPremiumManager
import com.tortario.qanda.baseapp.util.payment.QandaPremiumStatus
import com.tortario.qanda.baseapp.util.toFormattedString
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.account.model.isParent
import com.tortario.qanda.domain.advertisement.common.model.BannerAd
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.usecase.GetBannerUseCase
import com.tortario.qanda.domain.membership.repository.MembershipRepository
import com.tortario.qanda.domain.mypage.model.MyPageEntity
import com.tortario.qanda.domain.mypage.repository.MyPageRepository
import com.tortario.qanda.domain.mypage.repository.PrivateLessonBannerRepository
import com.tortario.qanda.mainV2.mypage.model.MyPagesPremiumStatus
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import javax.inject.Inject

@HiltViewModel
class MainMyPageViewModel @Inject constructor(
    private val myPageRepository: MyPageRepository,
    val qandaPremiumManager: QandaPremiumManager,
    private val membershipRepository: MembershipRepository,
    private val privateLessonBannerRepository: PrivateLessonBannerRepository,
    private val getBannerUseCase: GetBannerUseCase,
    localStore: LocalStore,
    private val accountInfoViewModelDelegate: AccountInfoViewModelDelegate,
) : ViewModel(),
    AccountInfoViewModelDelegate by accountInfoViewModelDelegate {

    /**
     * With no replay and no buffer, emit waits until every current collector takes the value, and
     * a pair emitted while nothing collects is dropped, so the screen must collect pairFlowView
     * before calling getMyPage.
     */
    private val pairFlow = MutableSharedFlow<Pair<MyPageEntity, BannerAd?>>(replay = 0, extraBufferCapacity = 0)
    val pairFlowView get(): SharedFlow<Pair<MyPageEntity, BannerAd?>> = pairFlow

    private val _uiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> get() = _uiState

    private val _points = MutableLiveData<Long>()
    /**
     * Re-runs for each new coin value while observed, formatting it with the locale from
     * localStore behind a "C " prefix.
     */
    val points: LiveData<String> = _points.map {
        "C ${it.toFormattedString(localStore.locale)}"
    }

    private val _premiumStatus = MutableLiveData<MyPagesPremiumStatus>()
    val premiumStatus get(): LiveData<MyPagesPremiumStatus> = _premiumStatus

    /**
     * Null until the first successful getMyPage.
     */
    var profileFlag: Boolean? = null

    var nickname: String? = null

    init {
        // The signed-in user (me), which the page reads for a parent's name and the member's own community
        // activity; nothing else loads it for this view model.
        emitMe(viewModelScope)
        viewModelScope.launch {
            // distinctUntilChanged skips a repeated equal status, so the pairing request is not
            // re-sent for it.
            qandaPremiumManager.statusLiveDataView.asFlow().distinctUntilChanged().collectLatest {
                // If the user has not loaded yet, the pairing check is skipped for this status.
                me.value?.let { user ->
                    if (user.isParent) {
                        // The request runs in its own coroutine, so the when below sets the status
                        // first and PAIR_SUBSCRIBED can overwrite it once the response arrives.
                        emitPairingMembership()
                    }
                }
                when {
                    // Paid and FreeTrial both count as subscribed; any status other than these and
                    // FreeTrialAvailable falls to UNSUBSCRIBED.
                    it == QandaPremiumStatus.Using.Paid ||
                        it == QandaPremiumStatus.Using.FreeTrial ->
                        _premiumStatus.value = MyPagesPremiumStatus.SUBSCRIBED
                    it == QandaPremiumStatus.NotUsing.FreeTrialAvailable ->
                        _premiumStatus.value = MyPagesPremiumStatus.FREE_TRIAL
                    else -> _premiumStatus.value = MyPagesPremiumStatus.UNSUBSCRIBED
                }
            }
        }
    }

    // Parents with an active pairing membership are shown as pair-subscribed.
    private fun emitPairingMembership() {
        viewModelScope.launch {
            try {
                val status = withContext(Dispatchers.IO) {
                    membershipRepository.getPairingMembershipStatus()
                }
                // A null response, null data or an empty list leaves the status set by the
                // collector unchanged.
                if (status?.data?.isNotEmpty() == true) {
                    _premiumStatus.value = MyPagesPremiumStatus.PAIR_SUBSCRIBED
                }
            } catch (t: Throwable) {
                // Failures are only logged; the status stays as the collector set it.
                Logger.error(t)
            }
        }
    }

    /**
     * The block runs when the LiveData gains an active observer; on failure nothing is emitted, so
     * observers get no value.
     */
    val privateLessonBanner = liveData {
        try {
            val result = privateLessonBannerRepository.fetchPrivateLessonBanner()
            Logger.log("$result")
            emit(result)
        } catch (t: Throwable) {
            Logger.error(t)
        }
    }

    fun getMyPage() {
        // Set before launching so observers see Loading before any result.
        _uiState.value = UiState.Loading

        viewModelScope.launch {
            runCatching {
                coroutineScope {
                    // A null page becomes an exception, which fails the whole coroutineScope,
                    // cancels the banner request and ends in UiState.Error; a banner failure fails
                    // it the same way.
                    val myPageDeferred = async(Dispatchers.IO) { checkNotNull(myPageRepository.fetchMyPage()) }
                    val bannerDeferred = async(Dispatchers.IO) { getBannerUseCase.getBanner(ScreenName.MY_PAGE, null) }
                    // Both requests run concurrently, so the wait is that of the slower one.
                    myPageDeferred.await() to bannerDeferred.await()
                }
            }.onSuccess { pairResult ->
                pairFlow.emit(pairResult.first to pairResult.second)
                // Reached only after the emit above returns, which waits for collectors to take
                // the pair.
                nickname = pairResult.first.tutorLinkUri
                profileFlag = pairResult.first.myScoreEnabled
                _points.value = pairResult.first.coin
                _uiState.value = UiState.Success
            }.onFailure { t ->
                Logger.error(t)
                // Only the UiState changes; nickname, profileFlag and points keep their previous
                // values.
                _uiState.value = UiState.Error
            }
        }
    }
}
