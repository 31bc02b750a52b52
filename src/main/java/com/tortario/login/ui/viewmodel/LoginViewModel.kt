/*
 * Runs login for SMS, social and Zalo credentials, then initializes the session and fetches
 * community and academy data. All three entry points go through login, which launches in
 * viewModelScope and emits Loading, Success or Error on loginUiEvent. A login rejected with a
 * sign-up token goes to signUp instead. signUp either asks for terms agreement, in Korean or
 * Japanese locales, or signs up directly and reports on signUpUiEvent. Once a sign-up has
 * completed, later login calls skip authentication and only refetch community and academy data.
 */
package com.tortario.login.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.common.presentation.EnableState
import com.tortario.common.presentation.LoginViewModelDelegate
import com.tortario.login.ui.LoginInitializer
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.util.ShareEntryParcel
import com.tortario.qanda.baseapp.util.toShareEntry
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.academy.usecase.FetchAcademyUserProfileUseCase
import com.tortario.qanda.domain.account.model.AuthSocialType
import com.tortario.qanda.domain.account.model.AuthToken
import com.tortario.qanda.domain.account.repository.AuthRepository
import com.tortario.qanda.domain.community.usecase.FetchCommunityAvailableUseCase
import com.tortario.qanda.domain.config.model.Config
import com.tortario.qanda.domain.config.repository.ConfigRepository
import com.tortario.qanda.domain.loginbanner.LoginBanner
import com.tortario.qanda.domain.loginbanner.LoginBannerConfigsRepository
import com.tortario.qanda.domain.remoteconfig.usecase.FetchRemoteConfigsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class LoginViewModel @Inject constructor(
    localStore: LocalStore,
    internal val authRepository: AuthRepository,
    private val loginInitializer: LoginInitializer,
    private val configRepository: ConfigRepository,
    private val loginViewModelDelegate: LoginViewModelDelegate,
    private val fetchRemoteConfigsUseCase: FetchRemoteConfigsUseCase,
    private val fetchCommunityAvailableUseCase: FetchCommunityAvailableUseCase,
    private val fetchAcademyUserProfileUseCase: FetchAcademyUserProfileUseCase,
    loginBannerConfigsRepository: LoginBannerConfigsRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel(), LoginViewModelDelegate {

    /**
     * Read once at construction. When no entry was passed this is null, and sign-up sends a null
     * share entry.
     */
    private val shareEntryParcel = savedStateHandle.get<ShareEntryParcel>(
        "extra_share_entry"
    )

    /**
     * Fixed at construction, so a later locale change does not affect this instance.
     */
    private val needsTermsAgreement = localStore.isKoreanLocale || localStore.isJapanLocale

    private val termsAgreementEvent_ = SingleLiveEvent<TermsAgreementResult>()
    val termsAgreementEvent: LiveData<TermsAgreementResult> get() = termsAgreementEvent_

    /**
     * Once true, login no longer runs the credential block or loginInitializer and emits nothing
     * on loginUiEvent.
     */
    private var signUpCompleted = false

    val loginBanner: LoginBanner? = loginBannerConfigsRepository.getLoginBanner()

    private val loginUiEvent_ = SingleLiveEvent<LoginUiResult>()
    val loginUiEvent: LiveData<LoginUiResult> get() = loginUiEvent_

    private val signUpUiEvent_ = SingleLiveEvent<SignUpUiResult>()
    val signUpUiEvent: LiveData<SignUpUiResult> get() = signUpUiEvent_

    private suspend fun signUp(authType: String, signUpToken: String) {
        if (needsTermsAgreement) {
            // In this branch no sign-up request is made and no SignUpUiResult is emitted. The UI
            // receives the auth type and token so it can continue after agreement.
            termsAgreementEvent_.value = TermsAgreementResult(authType, signUpToken)
            return
        }

        try {
            authRepository.signUp(
                authType,
                signUpToken,
                true,
                true,
                true,
                true,
                null,
                null,
                shareEntryParcel?.toShareEntry()
            )

            // Set before initialize. If initialize throws, Error is emitted but the flag stays
            // true, so later logins still skip authentication.
            signUpCompleted = true

            loginInitializer.initialize(true)
            signUpUiEvent_.value = SignUpUiResult.Success
        } catch (e: Exception) {
            signUpUiEvent_.value = SignUpUiResult.Error(e)
        }
    }

    suspend fun fetchRemocon() {
        // Any failure is swallowed without logging, and the result is discarded.
        runCatching { fetchRemoteConfigsUseCase() }
    }

    suspend fun getUserCount(): Int = try {
        authRepository.getSignUpCount()
    } catch (e: Exception) {
        // Any failure is reported as a count of 0, which callers cannot tell apart from a real
        // zero.
        0
    }

    /**
     * A failure is logged and yields an empty list rather than throwing.
     */
    suspend fun loadServerConfigs(): List<Config> = runCatching { configRepository.getConfigs() }
        .onFailure { Timber.e(it) }
        .getOrDefault(listOf())

    /**
     * authType is used only when block throws LoginUnauthorizedException, to carry the returned
     * sign-up token into signUp.
     */
    private fun login(authType: String, block: suspend () -> AuthToken) {
        viewModelScope.launch {
            if (!signUpCompleted) {
                loginUiEvent_.value = LoginUiResult.Loading
                try {
                    block()
                    loginInitializer.initialize(false)
                    // Failures in these two fetches are logged but do not prevent Success.
                    fetchCommunityAvailableUseCase.fetch().onFailure { Timber.e(it) }
                    fetchAcademyUserProfileUseCase().onFailure { Timber.e(it) }
                    loginUiEvent_.value = LoginUiResult.Success
                } catch (e: AuthRepository.LoginUnauthorizedException) {
                    // Loading was already emitted, but this path emits nothing further on
                    // loginUiEvent. The outcome appears on termsAgreementEvent or signUpUiEvent
                    // instead.
                    signUp(authType, e.signUpToken)
                } catch (e: Exception) {
                    // This also catches failures thrown by loginInitializer after a successful
                    // block.
                    loginUiEvent_.value = LoginUiResult.Error(e)
                }
            } else {
                // No loginUiEvent is emitted on this path, even though the fetches run.
                fetchCommunityAvailableUseCase.fetch().onFailure { Timber.e(it) }
                fetchAcademyUserProfileUseCase().onFailure { Timber.e(it) }
            }
        }
    }

    /**
     * Sign-up after an unauthorized SMS login uses the fixed type "sms".
     */
    fun loginFirebase(uid: String) = login("sms") {
        authRepository.loginWithAccessToken(uid)
    }

    fun loginSocial(socialType: AuthSocialType, token: String) = login(socialType.type) {
        authRepository.loginWithSocial(socialType, token)
    }

    /**
     * Zalo goes through refreshToken with the access token rather than loginWithSocial.
     */
    fun loginZalo(accessToken: String) = login(AuthSocialType.ZALO.type) {
        authRepository.refreshToken(accessToken)
    }

    suspend fun setNewBaseConfig(serverKey: String) {
        configRepository.saveServerKey(serverKey)
        // The key stays saved even when the refresh fails; the failure is only logged.
        runCatching { configRepository.refreshConfigs() }.onFailure { Timber.e(it) }
    }

    sealed class LoginUiResult {
        object Loading : LoginUiResult()
        object Success : LoginUiResult()
        data class Error(val t: Exception) : LoginUiResult()
    }

    sealed class SignUpUiResult {
        object Loading : SignUpUiResult()
        object Success : SignUpUiResult()
        data class Error(val t: Exception) : SignUpUiResult()
    }

    data class TermsAgreementResult(val authType: String, val signUpToken: String)

    override fun setEnableState(enableState: EnableState) {
        loginViewModelDelegate.setEnableState(enableState)
    }

    override fun getEnableStates(): LiveData<EnableState> = loginViewModelDelegate.getEnableStates()
}
