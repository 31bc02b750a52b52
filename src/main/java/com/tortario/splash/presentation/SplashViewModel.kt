package com.tortario.splash.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.login.analytics.AuthAnalyticsImpl
import com.tortario.login.domain.usecase.UpdateGifticonSwitchInfoUseCase
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.model.ResponseState
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.baseapp.util.getDataOrNull
import com.tortario.qanda.core.coroutines.launchCoroutine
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
import dagger.Lazy
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@HiltViewModel
class SplashViewModel @Inject constructor(
    internal val localStoreProvider: Lazy<LocalStore>,
    private val refreshMe: RefreshMeUseCase,
    internal val configRepository: Lazy<ConfigRepository>,
    internal val localeRepositoryProvider: Lazy<LocaleRepository>,
    private val appUpdateVersionRepository: Lazy<AppUpdateVersionRepository>,
    internal val authRepository: AuthRepository,
    internal val authTokenManager: AuthTokenManager,
    private val authAnalytics: AuthAnalyticsImpl,
    internal val meRepository: MeRepository,
    private val updateGifticonSwitchInfoUseCase: UpdateGifticonSwitchInfoUseCase,
    private val fetchCommunityAvailableUseCase: FetchCommunityAvailableUseCase,
    private val fetchAcademyUserProfileUseCase: FetchAcademyUserProfileUseCase,
    private val fetchExperimentsUseCase: FetchExperimentsUseCase,
    private val fetchUserExperimentsUseCase: FetchUserExperimentsUseCase,
    private val fetchRemoteConfigsUseCase: FetchRemoteConfigsUseCase,
    private val appInfo: AppInfo,
    internal val reportAdUseCase: ReportAdUseCase,
    private val getSplashCacheSplashUseCase: GetCacheSplashUseCase,
    private val getCacheSplashImageUseCase: GetCacheSplashImageUseCase,
    internal val remoconRepository: RemoconRepository,
    internal val client: OkHttpClient
) : BaseViewModelV2() {

    var job: Job? = null

    /**
     * When the direct ad image was shown (elapsedRealtime); 0 while none was shown.
     */
    var lastUpdatedTime: Long = 0L

    val splashReadyState = MutableStateFlow(false)

    val loadingVisible = MutableLiveData<Boolean>()

    internal val splashDoneChannel = MutableSharedFlow<NavigationEvent>(replay = 1)
    val splashDoneFlow: SharedFlow<NavigationEvent> = splashDoneChannel.asSharedFlow()

    private val remoteConfigEvents = MutableSharedFlow<Unit>(replay = 1)
    private val experimentsEvents = MutableSharedFlow<Unit>(replay = 1)
    val responseState = MutableLiveData<ResponseState>()
    val localeMissingEvent = MutableLiveData<Event<Unit>>()

    /** true: the user is logged in and checked; false: the user must log in. */
    val boolEvent = SingleLiveEvent<Boolean>()
    /** Sent once the feature switches are synced, whatever the outcome. */
    val unitEvent = SingleLiveEvent<Unit>()

    internal val updateCheckTrigger = MutableSharedFlow<Unit>()
    private val updateResult = MutableLiveData<UpdateResult>()
    val updateResultState: MutableLiveData<UpdateResult> = updateResult
    private val forceUpdateResultLiveData = MutableLiveData<UpdateResult>()
    val forceUpdateResult: MutableLiveData<UpdateResult> = forceUpdateResultLiveData

    /**
     * updateCheckTrigger has no replay, so a trigger sent while nothing is collected is lost.
     * Outside the Korean locale this is an Error at once; a load over 1.5 s ends in an Error too.
     */
    private val fullSplashAdStreamState: StateFlow<UiState<ByteArray?>> = flow<UiState<ByteArray?>> {
        localeGatedSplashAd(updateCheckTrigger, this@SplashViewModel)
    }
        .catch { FullSplashImageCatchBlock(this, it)() }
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
     * Only a successful ad reaches the image load; a missing image becomes an Error.
     */
    private val splashAdUriState: StateFlow<UiState<ByteArray?>> = flow<UiState<ByteArray?>> {
        splashAdImage(splashAdState.filter { it is UiState.Success }, this@SplashViewModel)
    }
        .catch { splashAdStateCatch(it) }
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UiState.Loading)

    // 3. Final Combined State: 두 스트림을 결합
    // Replays the latest state: splashState subscribes only after the animation, the configs and
    // the login check, when the last state was emitted long before (without an ad, at once).
    val splashUiState: SharedFlow<SplashState> = fullSplashAdStreamState
        .combineTransform(splashAdUriState) { fullStreamState, uriState ->
            when {
                // 3-1. Full SplashAd Stream이 성공하면 In-House 광고 사용
                fullStreamState is UiState.Success -> {
                    // SplashState 변환 로직 (In-House)
                    emit(SplashState.InHouseAd(checkNotNull(fullStreamState.data)))
                }

                // 3-2. Full SplashAd Stream이 실패하면 (UiState.Error) 플랜 B로 폴백
                fullStreamState is UiState.Error -> {
                    // uriState is only Success when splashAdState already holds Success, so
                    // checkNotNull is expected to pass here.
                    if (uriState is UiState.Success) {
                        // SplashState 변환 로직 (Direct Ad)
                        emit(SplashState.DirectAd(checkNotNull(splashAdState.value.getDataOrNull()), checkNotNull(uriState.data)))
                    } else {
                        // The fallback has no usable image, so no ad is shown.
                        emit(SplashState.None)
                    }
                }

                else -> emit(SplashState.None)
            }
        }
        .flowOn(Dispatchers.IO)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000), replay = 1)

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

    fun checkLocale(locale: AppLocale?) {
        /* locale exists */
        if (localStoreProvider.get().language != null) {
            // A stored language already exists, so the passed locale is neither needed nor saved.
            updateBaseUrl()
        } else {
            if (locale != null) {
                // Not awaited, so the remote config fetch below may start before the locale is
                // stored.
                viewModelScope.launch {
                    localeRepositoryProvider.get().setAppLocale(locale)
                }
                updateBaseUrl()
            } else {
                // No stored or given locale means remote config is never fetched, so splashState
                // never gets past remoteConfigEvents.
                localeMissingEvent.postValue(Event(Unit))
            }
        }
    }

    private fun updateBaseUrl() {
        viewModelScope.launch { updateBaseUrl(this@SplashViewModel) }
    }

    fun checkAppUpdate() {
        viewModelScope.launchCoroutine {
            val appUpdateVersion = try {
                appUpdateVersionRepository.get().getAppUpdateVersion()
            } catch (e: Exception) {
                // On failure the return skips both update checks and the login check.
                responseState.postValue(ResponseState.Failed(e))
                return@launchCoroutine
            }
            // A minimum version code above the installed one is checked first, so it wins over
            // the recommended-version branch.
            if (appUpdateVersion.minimumVersionCode > appInfo.versionCode) {
                updateResult.postValue(UpdateResult(appInfo.versionName))
            } else if (appUpdateVersion.recommendedVersionCode > appInfo.versionCode &&
                localStoreProvider.get().getLong(0L, "recommended_update_popup_last_seen") +
                CACHE_EXPIRY_MILLIS < System.currentTimeMillis()
            ) {
                forceUpdateResultLiveData.postValue(UpdateResult(appInfo.versionName))
            } else {
                // Login checking runs only when neither update result was set.
                checkLoggedIn()
            }
        }
    }

    internal suspend fun checkLoggedIn() {
        withContext(Dispatchers.IO) { CheckLoggedInBlock(this@SplashViewModel)(this) }
    }

    /**
     * Runs after a valid token is known: refreshes the user and what depends on it, then sends
     * true. An HTTP or IO failure in any step reports Failed instead.
     */
    internal suspend fun fetchMe() {
        try {
            checkCommunityBetaUser()
            fetchAcademyUserProfile()
            fetchUserExperiments()
            authAnalytics.logLogin("auto", refreshMe.refreshMe())
            sendFirebaseMessagingToken()
            boolEvent.postValue(true)
        } catch (e: HttpException) {
            timber.log.Timber.e(e)
            // 인증 오류면 미로그인 상태로 처리
            if (e.code() == 401 || e.code() == 403 || e.code() == 404) boolEvent.postValue(false)
            else responseState.postValue(ResponseState.Failed(e))
        } catch (e: IOException) {
            timber.log.Timber.e(e)
            responseState.postValue(ResponseState.Failed(e))
        }
    }

    /**
     * First step of the logged-in follow-up job. No source of what it stored survives in the tree,
     * so it only records that the step ran.
     */
    internal suspend fun putPrivateKey() {
        timber.log.Timber.d("putPrivateKey: nothing to store")
    }

    /**
     * Second step of the logged-in follow-up job, given the login token that was exchanged (null
     * when none was stored). No source of its check survives in the tree, so it only records the
     * call.
     */
    internal suspend fun checkMarketing(loginToken: String?) {
        timber.log.Timber.d("checkMarketing: login token present = ${loginToken != null}")
    }

    private fun checkCommunityBetaUser() {
        fetchCommunityAvailableUseCase.fetch()
    }

    /**
     * 기프티콘 ON/OFF 정보 동기화
     */
    fun checkFeatureEnabled() {
        viewModelScope.launch(Dispatchers.IO) {
            updateGifticonSwitchInfoUseCase.syncGifticonSwitch()
                .onFailure {
                    timber.log.Timber.e(it)
                }
                .also {
                    // 동기화 성공 여부와 상관없이 이벤트 전달
                    unitEvent.postValue(Unit)
                }
        }
    }

    fun navigate(event: NavigationEvent) {
        viewModelScope.launch { SplashDoneEmitBlock(this@SplashViewModel, event)() }
    }

    fun reportAd(ad: SplashAd) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching { SplashAdReportBlock(ad, this@SplashViewModel)() }.onFailure { timber.log.Timber.e(it) }
        }
    }

    private suspend fun fetchAcademyUserProfile() {
        fetchAcademyUserProfileUseCase().onFailure {
            timber.log.Timber.e(it)
        }
    }

    internal suspend fun fetchExperiments() {
        fetchExperimentsUseCase().onFailure {
            timber.log.Timber.e(it)
        }
        // Emitted even when the fetch failed, so a failed experiments request never blocks the
        // splash.
        experimentsEvents.emit(Unit)
    }

    internal suspend fun fetchRemoteConfig() {
        fetchRemoteConfigsUseCase(emptyArray()).onFailure {
            timber.log.Timber.e(it)
        }
        // Emitted even when the fetch failed, so a failed config request never blocks the splash.
        remoteConfigEvents.emit(Unit)
    }

    internal suspend fun fullSplashAdStreamState(collector: FlowCollector<UiState<ByteArray?>>) =
        FullSplashImageFetchBlock(this, collector)()

    private suspend fun fetchSplashAd(): SplashAd? =
        try {
            // Any failure is logged and turned into null, so callers see "no ad" instead of an
            // exception.
            getSplashCacheSplashUseCase.getCacheSplash()
        } catch (error: Throwable) {
            timber.log.Timber.e(error)
            null
        }

    private suspend fun fetchUserExperiments() {
        fetchUserExperimentsUseCase().onFailure {
            timber.log.Timber.e(it)
        }
    }

    internal suspend fun updateSplashImage(imageUri: String): ByteArray? =
        try {
            // Any failure is logged and turned into null, which the image stream turns into an
            // Error.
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
        class DirectAd(val ad: SplashAd, val imageBytes: ByteArray) : SplashState
    }


    enum class NavigationEvent {
        LOGIN,
        MAIN
    }

    data class UpdateResult(val currentVersion: String)

    companion object {
        /**
         * 24 hours is 86,400,000 ms: the recommended-update popup shows at most once a day.
         */
        private val CACHE_EXPIRY_MILLIS = TimeUnit.HOURS.toMillis(24)
        const val DEFAULT_VALUE = 0
    }
}
