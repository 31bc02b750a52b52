package com.tortario.splash.presentation

import androidx.lifecycle.viewModelScope
import com.tortario.login.analytics.AuthAnalyticsImpl
import com.tortario.login.domain.usecase.UpdateGifticonSwitchInfoUseCase
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.model.ResponseState
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.baseapp.util.getDataOrNull
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.academy.usecase.FetchAcademyUserProfileUseCase
import com.tortario.qanda.domain.account.repository.AuthRepository
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.account.usecase.RefreshMeUseCase
import com.tortario.qanda.domain.advertisement.common.usecase.GetCacheSplashImageUseCase
import com.tortario.qanda.domain.advertisement.common.usecase.GetCacheSplashUseCase
import com.tortario.qanda.domain.advertisement.common.usecase.ReportAdUseCase
import com.tortario.qanda.domain.app.model.AppInfo
import com.tortario.qanda.domain.app.repository.AppUpdateVersionRepository
import com.tortario.qanda.domain.community.usecase.FetchCommunityAvailableUseCase
import com.tortario.qanda.domain.config.repository.ConfigRepository
import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.qanda.domain.locale.repository.LocaleRepository
import com.tortario.qanda.domain.remoteconfig.repository.RemoconRepository
import com.tortario.qanda.domain.remoteconfig.usecase.FetchExperimentsUseCase
import com.tortario.qanda.domain.remoteconfig.usecase.FetchRemoteConfigsUseCase
import com.tortario.qanda.domain.remoteconfig.usecase.FetchUserExperimentsUseCase
import com.tortario.qanda.domain.splash.ad.model.SplashAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import pu.w_2
import r5.q_2
import java.util.concurrent.TimeUnit

class SplashViewModel(
    private val localStore: ep.a_2<LocalStore>,
    private val refreshMe: RefreshMeUseCase,
    private val configRepository: ep.a_2<ConfigRepository>,
    private val localeRepository: ep.a_2<LocaleRepository>,
    private val appUpdateVersionRepository: ep.a_2<AppUpdateVersionRepository>,
    private val authRepository: AuthRepository,
    private val authTokenManager: AuthTokenManager,
    private val authAnalytics: AuthAnalyticsImpl,
    private val meRepository: MeRepository,
    private val updateGifticonSwitchInfoUseCase: UpdateGifticonSwitchInfoUseCase,
    private val fetchCommunityAvailableUseCase: FetchCommunityAvailableUseCase,
    private val fetchAcademyUserProfileUseCase: FetchAcademyUserProfileUseCase,
    private val fetchExperimentsUseCase: FetchExperimentsUseCase,
    private val fetchUserExperimentsUseCase: FetchUserExperimentsUseCase,
    private val fetchRemoteConfigsUseCase: FetchRemoteConfigsUseCase,
    private val appInfo: AppInfo,
    private val reportAdUseCase: ReportAdUseCase,
    private val getSplashCacheSplashUseCase: GetCacheSplashUseCase,
    private val getCacheSplashImageUseCase: GetCacheSplashImageUseCase,
    private val remoconRepository: RemoconRepository,
    private val client: w_2
) : BaseViewModelV2() {

    private var job: Job? = null

    private var timestamp: Long = 0L

    private val splashReadyState = MutableStateFlow(false)

    private val splashDoneChannel = MutableSharedFlow<NavigationEvent>(replay = 1)
    private val splashDoneFlow: SharedFlow<NavigationEvent> = splashDoneChannel.asSharedFlow()

    private val remoteConfigEvents = MutableSharedFlow<Unit>(replay = 1)
    private val experimentsEvents = MutableSharedFlow<Unit>(replay = 1)
    private val responseState = q_2<ResponseState>()
    private val localeMissingEvent = q_2<Event<Unit>>()

    private val updateResultLiveData = SingleLiveEvent<Boolean>()
    val updateResultEvent: SingleLiveEvent<Boolean> = updateResultLiveData

    private val updateResultLiveDataAlias = SingleLiveEvent<Unit>()
    val updateResultAliasEvent: SingleLiveEvent<Unit> = updateResultLiveDataAlias

    private val updateCheckTrigger = MutableSharedFlow<Unit>()
    private val updateResult = q_2<UpdateResult>()
    val updateResultState: q_2<UpdateResult> = updateResult
    private val forceUpdateResultLiveData = q_2<UpdateResult>()
    val forceUpdateResult: q_2<UpdateResult> = forceUpdateResultLiveData
    private val appUpdateRequired = q_2<Boolean>()

    // Waits for remote config, experiments and navigation before exposing the combined splash state
    val splashState: Flow<SplashState> = splashReadyState
        .filter { it } // true 일 때만 통과
        .flatMapLatest {
            // Each flatMapLatest waits for the previous source to emit. Replay of 1 lets a late
            // subscriber still see an earlier event.
            remoteConfigEvents
        }
        .flatMapLatest {
            experimentsEvents
        }
        .flatMapLatest {
            // Holds until a navigation event is emitted. Its replay of 1 means the last target is
            // still seen after resubscribing.
            splashDoneChannel
        }
        .flatMapLatest {
            splashUiState
        }

    /**
     * updateCheckTrigger has no replay, so a trigger sent while nothing is collected is lost. A
     * null ad or image emits nothing, which leaves this at Loading.
     */
    private val fullSplashAdStreamState: StateFlow<UiState<ByteArray>> = updateCheckTrigger
        .transform<Unit, UiState<ByteArray>> {
            val imageBytes = fetchSplashAd()?.let { getSplashImage(it.imageUri) }
            if (imageBytes != null) emit(UiState.Success(imageBytes))
        }
        .catch { emit(UiState.Error(it)) }
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UiState.Loading)

    /**
     * Runs once per upstream start. A missing ad becomes an Error here instead of staying Loading.
     */
    private val splashAdState: StateFlow<UiState<SplashAd>> = flow<UiState<SplashAd>> {
        val value = fetchSplashAd()
        if (value == null) emit(UiState.Error(Throwable("Splash null")))
        else emit(UiState.Success(value))
    }
        .catch { emit(UiState.Error(it)) }
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UiState.Loading)

    /**
     * Only a successful ad reaches the image load. A null image emits nothing, so this stays
     * Loading.
     */
    private val splashAdUriState: StateFlow<UiState<ByteArray>> = splashAdState
        .filterIsInstance<UiState.Success<SplashAd>>()
        .transform<UiState.Success<SplashAd>, UiState<ByteArray>> { state ->
            getSplashImage(state.data.imageUri)?.let { emit(UiState.Success(it)) }
        }
        .catch { emit(UiState.Error(it)) }
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UiState.Loading)

    // 3. Final Combined State: 두 스트림을 결합
    private val splashUiState: SharedFlow<SplashState> = fullSplashAdStreamState
        .combineTransform(splashAdUriState) { fullStreamState, uriState ->
            when {
                // 3-1. Full SplashAd Stream이 성공하면 In-House 광고 사용
                fullStreamState is UiState.Success -> {
                    // SplashState 변환 로직 (In-House)
                    emit(SplashState.InHouseAd(fullStreamState.data))
                }

                // 3-2. Full SplashAd Stream이 실패하면 (UiState.Error) 플랜 B로 폴백
                fullStreamState is UiState.Error -> {
                    // uriState is only Success when splashAdState already holds Success, so
                    // checkNotNull is expected to pass here.
                    if (uriState is UiState.Success) {
                        // SplashState 변환 로직 (Direct Ad)
                        emit(SplashState.DirectAd(checkNotNull(splashAdState.value.getDataOrNull()), uriState.data))
                    } else {
                        // The fallback has no usable image, so no ad is shown.
                        emit(SplashState.None)
                    }
                }

                else -> emit(SplashState.None)
            }
        }
        .flowOn(Dispatchers.IO)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000))

    fun checkLocale(locale: AppLocale?) {
        /* locale exists */
        if (localStore.get().getLanguage() != null) {
            // A stored language already exists, so the passed locale is neither needed nor saved.
            updateBaseUrl()
        } else {
            if (locale != null) {
                // Not awaited, so the remote config fetch below may start before the locale is
                // stored.
                viewModelScope.launch {
                    localeRepository.get().setAppLocale(locale)
                }
                updateBaseUrl()
            } else {
                // No stored or given locale means remote config is never fetched, so splashState
                // never gets past remoteConfigEvents.
                localeMissingEvent.i(Event(Unit))
            }
        }
    }

    private fun updateBaseUrl() {
        viewModelScope.launch { fetchRemoteConfig() }
    }

    private suspend fun fetchAcademyUserProfile() {
        fetchAcademyUserProfileUseCase().onFailure {
            timber.log.Timber.e(it)
        }
    }

    private suspend fun fetchExperiments() {
        fetchExperimentsUseCase().onFailure {
            timber.log.Timber.e(it)
        }
        // Emitted even when the fetch failed, so a failed experiments request never blocks the
        // splash.
        experimentsEvents.emit(Unit)
    }

    private suspend fun fetchRemoteConfig() {
        fetchRemoteConfigsUseCase(emptyArray()).onFailure {
            timber.log.Timber.e(it)
        }
        // Emitted even when the fetch failed, so a failed config request never blocks the splash.
        remoteConfigEvents.emit(Unit)
    }

    private suspend fun fetchSplashAd(): SplashAd? =
        try {
            // Any failure is logged and turned into null, so callers see "no ad" instead of an
            // exception.
            getSplashCacheSplashUseCase.invoke()
        } catch (error: Throwable) {
            timber.log.Timber.e(error)
            null
        }

    private suspend fun fetchUserExperiments() {
        fetchUserExperimentsUseCase().onFailure {
            timber.log.Timber.e(it)
        }
    }

    private suspend fun getSplashImage(imageUri: String): ByteArray? =
        try {
            // Any failure is logged and turned into null, which the image streams treat as no
            // emission.
            getCacheSplashImageUseCase(imageUri)
        } catch (error: Throwable) {
            timber.log.Timber.e(error)
            null
        }

    sealed interface SplashState {
        object None : SplashState
        /**
         * Plain class rather than data class, so equality is by reference and not by the bytes.
         */
        class InHouseAd(val imageBytes: ByteArray) : SplashState
        class DirectAd(val splashAd: SplashAd, val imageBytes: ByteArray) : SplashState
    }


    enum class NavigationEvent {
        LOGIN,
        MAIN
    }

    data class UpdateResult(val currentVersion: String)

    companion object {
        /**
         * 3 days is 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms.
         */
        private val CACHE_EXPIRY_MILLIS = TimeUnit.DAYS.toMillis(3) // 3 days
        const val DEFAULT_VALUE = 0
    }
}
