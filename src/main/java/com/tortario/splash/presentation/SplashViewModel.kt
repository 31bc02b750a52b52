package com.tortario.splash.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.login.analytics.AuthAnalyticsImpl
import com.tortario.login.domain.usecase.UpdateGifticonSwitchInfoUseCase
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.model.ResponseState
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.domain.account.usecase.RefreshMeUseCase
import com.tortario.qanda.domain.app.model.AppInfo
import com.tortario.qanda.domain.app.repository.AppUpdateVersionRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException
import javax.inject.Provider
import kotlin.time.Duration.Companion.hours

class SplashViewModel(
    private val appInfo: AppInfo,
    private val refreshMeUseCase: RefreshMeUseCase,
    private val authTokenManager: AuthTokenManager,
    private val authAnalytics: AuthAnalyticsImpl,
    private val fetchCommunityAvailableUseCase: FetchCommunityAvailableUseCase,
    private val updateGifticonSwitchInfoUseCase: UpdateGifticonSwitchInfoUseCase,
    private val localStoreProvider: Provider<LocalStore>,
    private val appUpdateVersionRepositoryProvider: Provider<AppUpdateVersionRepository>,
    private val dispatcher: CoroutineDispatcher,
) : BaseViewModelV2() {

    val updateResult = MutableLiveData<UpdateResult>()
    val forceUpdateResult = MutableLiveData<UpdateResult>()

    val responseState = MutableLiveData<ResponseState<*>>()
    val boolEvent = SingleLiveEvent<Boolean>()
    val unitEvent = SingleLiveEvent<Unit>()

    fun checkAppUpdate() {
        viewModelScope.launchCoroutine {
            val appUpdateVersion = try {
                appUpdateVersionRepositoryProvider.get().getAppUpdateVersion()
            } catch (e: Exception) {
                // On failure the return skips both update checks and the login check.
                viewModelScope.launchCoroutine(dispatcher) {
                    responseState.value = ResponseState.Failed(e)
                }
                return@launchCoroutine
            }
            viewModelScope.launchCoroutine(dispatcher) {
                // A minimum version code above the installed one is checked first, so it wins over
                // the recommended-version branch.
                if (appUpdateVersion.minimumVersionCode > appInfo.versionCode) {
                    updateResult.value = UpdateResult(appInfo.packageName)
                } else if (appUpdateVersion.recommendedVersionCode > appInfo.versionCode &&
                    localStoreProvider.get().getLong(0L, "recommended_update_popup_last_seen") +
                    CACHE_EXPIRY_MILLIS < System.currentTimeMillis()
                ) {
                    forceUpdateResult.value = UpdateResult(appInfo.packageName)
                } else {
                    // Login checking runs only when neither update result was set.
                    checkLoggedIn()
                }
            }
        }
    }

    private fun checkCommunityBetaUser() {
        viewModelScope.launchCoroutine {
            fetchCommunityAvailableUseCase.execute()
        }
    }

    /**
     * 기프티콘 ON/OFF 정보 동기화
     */
    fun checkFeatureEnabled() {
        launch {
            updateGifticonSwitchInfoUseCase.syncGifticonSwitch()
                .onFailure {
                    timber.log.Timber.e(it)
                }
                .also {
                    // 동기화 성공 여부와 상관없이 이벤트 전달
                    unitEvent.value = Unit
                }
        }
    }

    private fun checkLoggedIn() {
        viewModelScope.launchCoroutine {
            val loginToken = localStoreProvider.get().getString(LocalStore.LOGIN_TOKEN)

            launch {
                try {
                    // When a login token is stored, this block returns without emitting any
                    // boolEvent.
                    if (loginToken != null) return@launch

                    // check user is valid
                    try {
                        withContext(Dispatchers.IO) {
                            authTokenManager.refreshToken2(getMe = true)
                        }
                    } catch (e: HttpException) {
                        // 인증 오류면 미로그인 상태로 처리
                        when (e.code()) {
                            // These codes mean the user is not logged in, so false is emitted and
                            // the remaining steps are skipped. Any other code is rethrown to the
                            // outer catch, which reports Failed.
                            401, 403, 404 -> {
                                boolEvent.value = false
                                return@launch
                            }
                            else -> throw e
                        }
                    }

                    // These steps run only after the token refresh succeeded. True is emitted
                    // last, so an HTTP or IO failure in any step reports Failed instead.
                    checkCommunityBetaUser()
                    fetchAcademyUserProfile()
                    fetchUserExperiments()
                    authAnalytics.logLogin("auto", refreshMeUseCase.refreshMe())
                    sendFirebaseMessagingToken()
                    boolEvent.value = true
                } catch (e: HttpException) {
                    timber.log.Timber.e(e)
                    responseState.value = ResponseState.Failed(e)
                } catch (e: IOException) {
                    timber.log.Timber.e(e)
                    responseState.value = ResponseState.Failed(e)
                }
            }
        }
    }

    data class UpdateResult(val packageName: String)

    companion object {
        /**
         * 24 hours is 86,400,000 ms.
         */
        private val CACHE_EXPIRY_MILLIS = 24.hours.inWholeMilliseconds
    }
}
