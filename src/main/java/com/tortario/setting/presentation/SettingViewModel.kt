/*
 * Backs a settings screen by exposing the current user, three toggle states, an error channel and
 * a logout-progress flag. Search-history saving is read from and written to the remote account
 * configuration, while the quick-search and auto-play switches live as booleans in the local
 * store. Logout runs a fixed sequence in one coroutine, clearing timers, the home widget, auth and
 * account state, web storage, remote config data, the Kakao session and the cache directory.
 * Failures from the guarded calls are published on error rather than thrown to the caller.
 */
package com.tortario.setting.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebStorage
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kakao.sdk.user.UserApiClient
import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.account.repository.AuthRepository
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.account.usecase.RefreshMeUseCase
import com.tortario.qanda.domain.home.usecase.ClearHomeWidgetUseCase
import com.tortario.qanda.domain.remoteconfig.usecase.ClearRemoconUseCase
import com.tortario.qanda.domain.student.model.MeConfiguration
import com.tortario.timer.domain.repository.TimerRepository
import com.tortario.timer.presentation.viewmodel.TimerViewModelDelegate
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The suppression relies on the held context being the application context injected by Hilt, not
 * an Activity.
 */
@SuppressLint("StaticFieldLeak")
@HiltViewModel
class SettingViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val localStore: LocalStore,
    private val meRepository: MeRepository,
    private val refreshMe: RefreshMeUseCase,
    private val clearHomeWidgetUseCase: ClearHomeWidgetUseCase,
    private val authRepository: AuthRepository,
    private val timerRepository: TimerRepository,
    private val accountInfoDelegate: AccountInfoViewModelDelegate,
    private val timerViewModelDelegate: TimerViewModelDelegate,
    private val clearRemoconUseCase: ClearRemoconUseCase
) : ViewModel() {

    /**
     * Null emissions are dropped, so collectors only receive values while a user is present.
     */
    val userFlow = meRepository.observeUser().filterNotNull()

    private val _vnQuickSearch = MutableLiveData<Boolean>()
    val vnQuickSearch: LiveData<Boolean> get() = _vnQuickSearch

    private val _ocrSaveCheck = MutableLiveData<Boolean>()
    val ocrSaveCheck: LiveData<Boolean> get() = _ocrSaveCheck

    private val _autoPlayCheck = MutableLiveData<Boolean>()
    val autoPlayCheck: LiveData<Boolean> get() = _autoPlayCheck

    private val _error = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> get() = _error

    private val _logoutLoading = MutableLiveData<Boolean>()
    val logoutLoading: LiveData<Boolean> get() = _logoutLoading

    /**
     * Keys other than the three listed do nothing. Only the history branch updates its LiveData;
     * the other two write storage only, so their LiveData changes only when re-read.
     */
    fun saveCheckedResult(key: String, value: Boolean) {
        viewModelScope.launchCoroutine {
            when (key) {
                "setting_key_search_ocr_save" -> {
                    try {
                        meRepository.updateConfiguration(
                            MeConfiguration(value)
                        )
                        _ocrSaveCheck.value = value
                    } catch (e: Throwable) {
                        // On failure the switch is shown off whatever was requested, e.g. turning
                        // it on and getting an error yields false.
                        _ocrSaveCheck.value = false
                        _error.value = e
                    }
                }
                "setting_key_vn_notification" -> {
                    localStore.putBoolean("qanda_quick_search_switch", value)
                }
                "setting_key_search_auto_play" -> {
                    localStore.putBoolean("is_video_premium_auto_play_enabled", value)
                }
            }
        }
    }

    fun getRecentOcrSaveCheck() {
        viewModelScope.launch {
            try {
                // A null configuration or a null flag both end up false through the == true
                // comparison.
                _ocrSaveCheck.value = meRepository.getConfiguration()?.saveSearchHistory == true
            } catch (e: Throwable) {
                _ocrSaveCheck.value = false
                _error.value = e
            }
        }
    }

    fun getVnQuickSearchCheck() {
        viewModelScope.launch {
            // Outside the Vietnam locale the switch reads false regardless of what is stored.
            if (localStore.isVietnamLocale) {
                _vnQuickSearch.value = localStore.getBoolean("qanda_quick_search_switch", false)
            } else _vnQuickSearch.value = false
        }
    }

    fun setVideoAutoPlayCheck() {
        // Auto play counts as on until the user turns it off, the default the search screen reads
        // too.
        _autoPlayCheck.value = localStore.getBoolean("is_video_premium_auto_play_enabled", true)
    }

    fun refreshMe() {
        viewModelScope.launch {
            // Failures are swallowed here and nothing is posted to error.
            runCatching { refreshMe.refreshMe() }
        }
    }

    fun logout() {
        viewModelScope.launch {
            try {

                // An exception in any step before the loading flag skips every later step and
                // posts the error with loading set to false.
                timerViewModelDelegate.reset()
                clearHomeWidgetUseCase.suspendExecute(Unit)
                timerRepository.deleteAllTimer()
                authRepository.logout()

                accountInfoDelegate.logout()
                WebStorage.getInstance().deleteAllData()

                // The flag turns true only after auth and account state are cleared.
                _logoutLoading.value = true

                // Failures clearing experiments or remote configs are ignored so the Kakao logout
                // and cache deletion still run.
                runCatching {
                    clearRemoconUseCase.experimentsRepository.clear()
                    clearRemoconUseCase.remoteConfigsRepository.clear()
                }

                // Kakao logout errors are only logged through the callback, and the call is not
                // awaited before the cache is deleted.
                UserApiClient.instance.logout(Timber.Forest::e)

                context.cacheDir.deleteRecursively()
            } catch (e: Exception) {
                _error.value = e
                _logoutLoading.value = false
            }
        }
    }
}
