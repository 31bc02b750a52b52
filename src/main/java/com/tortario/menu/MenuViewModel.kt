/*
 * Backs the all-menu and my-page screens. Two menu flows share one refresh stream: each starts
 * with a cached-then-fresh load, reloads when refresh sends a pull, and writes the one refreshing
 * flag. emitBannerAd picks the screen whose banner is fetched. The init block makes premium status
 * follow the payment manager, using the pairing membership first for parent accounts, and
 * updatePremiumStatus asks the manager to check again.
 */
package com.tortario.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.log.AdFreeLogger
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.baseapp.util.toUiState
import com.tortario.qanda.domain.account.model.isParent
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.repository.LocalRepository
import com.tortario.qanda.domain.advertisement.common.usecase.GetBannerUseCase
import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.qanda.domain.locale.usecase.GetAppLocaleUseCase
import com.tortario.qanda.domain.membership.repository.MembershipRepository
import com.tortario.qanda.domain.menu.usecase.GetMenuUseCase
import com.tortario.qanda.domain.menu.usecase.GetMyMenuUseCase
import com.tortario.qanda.domain.school.repository.SchoolGradeRepository
import com.tortario.qanda.log.logger.MainMyPageMenuLogger
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MenuViewModel @Inject constructor(
    getMeUseCase: GetMeUseCase,
    getAppLocaleUseCase: GetAppLocaleUseCase,
    private val getMenuUseCase: GetMenuUseCase,
    private val getMyMenuUseCase: GetMyMenuUseCase,
    private val getBannerUseCase: GetBannerUseCase,
    private val premiumManager: PremiumManager,
    private val localRepository: LocalRepository,
    private val membershipRepository: MembershipRepository,
    val gradeRepository: SchoolGradeRepository,
    private val schoolGradeRepository: SchoolGradeRepository,
    private val adFreeLogger: AdFreeLogger,
    val premiumFirebaseLogger: PremiumFirebaseLogger,
    val mainMyPageMenuLogger: MainMyPageMenuLogger
) : ViewModel() {

    val me by lazy { getMeUseCase() }

    /**
     * The bound reference reads me as soon as this property is built, so the me lazy runs during
     * construction, not on first use of userId.
     */
    val userId by lazy(me::userId)

    /**
     * Read once at construction; a later locale change does not update it.
     */
    val appLocale: AppLocale = getAppLocaleUseCase.getAppLocale()

    /**
     * Stays UNSUBSCRIBED until the first status from the manager has been mapped.
     */
    private val _premiumStatus: MutableStateFlow<MenuPremiumStatus> =
        MutableStateFlow(MenuPremiumStatus.UNSUBSCRIBED)
    val premiumStatus = _premiumStatus.asStateFlow()

    /**
     * NONE is sent once at the start of each collection of refreshFlow; PULL_TO_REFRESH comes only
     * from refresh.
     */
    enum class RefreshType {
        /* 당겨서 새로고침 */
        PULL_TO_REFRESH,

        /* 캐시된 메뉴를 먼저 보여준 뒤 다시 불러옴 */
        NONE
    }

    /**
     * This flow has no buffer and no replay, so emit suspends until bannerAdFlow, started eagerly,
     * takes the value.
     */
    private val _refreshSignals = MutableSharedFlow<ScreenName>()
    fun emitBannerAd(menuSettingType: MenuSettingType) {
        viewModelScope.launch {
            _refreshSignals.emit(
                when (menuSettingType) {
                    MenuSettingType.ALL_MENU -> ScreenName.ALL_MENU
                    MenuSettingType.MY_PAGE -> ScreenName.MY_PAGE
                }
            )
        }
    }

    /**
     * With one extra slot and DROP_OLDEST, tryEmit never fails. With replay 0, a pull sent while
     * neither menu flow is collected is lost.
     */
    private val _refreshSignalsLatest =
        MutableSharedFlow<RefreshType>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    private val _refreshingFlow = MutableStateFlow(false)
    val refreshingFlow = _refreshingFlow.asStateFlow()

    /**
     * Cold flow: each collector gets NONE first, then every later pull. menuUiState and
     * myPageUiState each collect it, so one pull reloads both.
     */
    private val refreshFlow = flow {
        emit(RefreshType.NONE)
        emitAll(_refreshSignalsLatest)
    }

    /**
     * transformLatest cancels a load still running when a new signal arrives, so only the newest
     * request emits.
     */
    val menuUiState = refreshFlow.transformLatest {
        when (it) {
            RefreshType.PULL_TO_REFRESH -> {
                _refreshingFlow.value = true
                // Keeps the spinner up for at least 500 ms. A load of 120 ms waits another 380 ms;
                // one of 700 ms does not wait.
                val started = System.currentTimeMillis()
                emit(runCatching { getMenuUseCase(refresh = false) }.toUiState())

                val elapsed = System.currentTimeMillis() - started
                val minimunRefreshTime = 500L
                if (elapsed < minimunRefreshTime) {
                    delay(minimunRefreshTime - elapsed)
                }
                // Each menu flow clears the shared flag when its own load ends, whatever the other
                // flow is doing.
                _refreshingFlow.value = false
            }

            RefreshType.NONE -> {
                try {
                    // The refresh = true result is shown first. If it fails, it is only logged and
                    // the state stays as it was, Loading at first. The second call decides the
                    // final state.
                    emit(UiState.Success(getMenuUseCase(refresh = true)))
                } catch (e: Exception) {
                    Timber.d(e)
                }
                emit(runCatching { getMenuUseCase(refresh = false) }.toUiState())
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), UiState.Loading)


    val myPageUiState = refreshFlow.transformLatest {
        when (it) {
            RefreshType.PULL_TO_REFRESH -> {
                _refreshingFlow.value = true
                val started = System.currentTimeMillis()
                emit(runCatching { getMyMenuUseCase.getMyMenu(enableCache = false) }.toUiState())

                val elapsed = System.currentTimeMillis() - started
                val minimunRefreshTime = 500L
                if (elapsed < minimunRefreshTime) {
                    delay(minimunRefreshTime - elapsed)
                }
                _refreshingFlow.value = false
            }

            RefreshType.NONE -> {
                try {
                    // Same order as the all-menu flow: the cached my-page menu first, then one
                    // without the cache.
                    emit(UiState.Success(getMyMenuUseCase.getMyMenu(enableCache = true)))
                } catch (e: Exception) {
                    Timber.d(e)
                }
                emit(runCatching { getMyMenuUseCase.getMyMenu(enableCache = false) }.toUiState())
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), UiState.Loading)

    val bannerAdFlow = _refreshSignals
        .filter { it != ScreenName.UNDEFINED }
        .transformLatest {
            // Clears the previous screen's banner right away, so a failed or empty fetch leaves
            // null, not a stale banner.
            emit(null)
            try {
                getBannerUseCase.getBanner(it, null)?.let {
                    emit(it)
                }
            } catch (e: Exception) {
                Timber.d(e)
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        viewModelScope.launch {
            premiumManager.updatePremiumStatus()
            // collectLatest cancels a parent-account membership check that is still running when a
            // newer status arrives.
            premiumManager.premiumStatus.asFlow().collectLatest(::updatePremiumStatus)
        }
    }

    /** A pull, or the error view's retry: both menus load again from the server. */
    fun refresh(menuSettingType: MenuSettingType) {
        _refreshSignalsLatest.tryEmit(RefreshType.PULL_TO_REFRESH)
    }

    /** Asks the store for the status again (the premium pages' result); the collector above maps it. */
    fun updatePremiumStatus() {
        premiumManager.updatePremiumStatus()
    }

    /**
     * A missing URL becomes an empty string, so callers never get null.
     */
    fun getPremiumLandingWebUrl(): String = localRepository.getPremiumLandingWebUrl().orEmpty()

    /** Logs the my page's ad-free card as seen, with the status it showed. */
    fun exposeAdFreeBanner(status: MenuPremiumStatus) {
        // status.name sends the enum constant's name, such as FREE_TRIAL.
        adFreeLogger.tracker.logEventPairs("view", "screen_name" to "my_page_ad_free", "status" to status.name)
    }

    private suspend fun updatePremiumStatus(premiumStatus: PremiumStatus) {
        if (!me.isParent) {
            _premiumStatus.value = premiumStatus.toPremiumStatus()
            return
        }
        // The return inside runCatching leaves the whole function, so a non-empty pairing
        // membership wins over the store status. Null or empty data, or a failed call, falls
        // through to the store mapping.
        runCatching {
            // 부모 계정은 페어링된 멤버십이 있으면 그 상태를 우선한다
            if (!membershipRepository.getPairingMembershipStatus()?.data.isNullOrEmpty()) {
                _premiumStatus.value = MenuPremiumStatus.PAIR_SUBSCRIBED
                return
            }
        }.onFailure {
            Timber.d(it)
        }
        _premiumStatus.value = premiumStatus.toPremiumStatus()
    }

    private fun PremiumStatus.toPremiumStatus(): MenuPremiumStatus {
        // Paid and FreeTrial map to SUBSCRIBED and FreeTrialAvailable to FREE_TRIAL. Every other
        // status maps to UNSUBSCRIBED.
        return when {
            this == PremiumStatus.Using.Paid || this == PremiumStatus.Using.FreeTrial -> {
                MenuPremiumStatus.SUBSCRIBED
            }

            this == PremiumStatus.NotUsing.FreeTrialAvailable -> {
                MenuPremiumStatus.FREE_TRIAL
            }

            else -> {
                MenuPremiumStatus.UNSUBSCRIBED
            }
        }
    }
}
