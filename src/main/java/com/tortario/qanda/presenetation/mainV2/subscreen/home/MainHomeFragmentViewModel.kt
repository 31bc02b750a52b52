/*
 * Holds the home screen's state as three read-only flows: widgets, update availability and unread
 * notifications. Widgets come from the use case's observed stream. The two flags start false and
 * change only when checkAppUpdate or checkUnreadNotification completes. Account members are
 * forwarded to the injected delegate.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import account.AccountInfoViewModelDelegate
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appupdate.AppUpdateVersionRepository
import com.tortario.qanda.domain.usecase.mainhome.MainHomeWidgetUseCase
import core.base.z0_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import notification.GetUnreadNotificationExistenceUseCase
import widget.HomeWidget

class MainHomeFragmentViewModel(
    private val appUpdateVersionRepository: AppUpdateVersionRepository,
    private val getUnreadNotificationExistenceUseCase: GetUnreadNotificationExistenceUseCase,
    private val mainHomeWidgetUseCase: MainHomeWidgetUseCase,
    private val accountInfoViewModelDelegate: AccountInfoViewModelDelegate
) : ViewModel(),
    AccountInfoViewModelDelegate by accountInfoViewModelDelegate {

    /* home widgets */
    private val homeWidgets: StateFlow<List<HomeWidget>>

    /* app update */
    private val appUpdateAvailableState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * A read-only view, so observers cannot set the flag; only checkAppUpdate writes the backing
     * state.
     */
    private val appUpdateAvailable: StateFlow<Boolean> =
        appUpdateAvailableState
            .asStateFlow()

    /* unread notification */
    private val unreadNotificationState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val unreadNotification: StateFlow<Boolean> =
        unreadNotificationState
            .asStateFlow()

    init {
        // WhileSubscribed collects the use-case flow only while someone observes, and collectors
        // see the empty list until the first emission.
        homeWidgets = mainHomeWidgetUseCase.observeWidgets()
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = listOf()
            )

    }

    fun checkAppUpdate() {
        this@MainHomeFragmentViewModel.viewModelScope.launch(z0_2.b()) {
            val updateVersion = appUpdateVersionRepository.getLatestVersion()
            // The check is strictly greater: a latest versionCode of 5104 sets true, and 5103 sets
            // false.
            appUpdateAvailableState.value = updateVersion.versionCode > 5103
        }
    }

    fun checkUnreadNotification() {
        viewModelScope.launch() {
            // Any exception from the call, including one thrown by await, becomes false, so an
            // error reads as no unread notifications.
            val hasUnread = runCatching {
                withContext(z0_2.b()) {
                    getUnreadNotificationExistenceUseCase.execute(Unit).await()
                }
            }.getOrDefault(false)
            // Written after withContext returns, back on viewModelScope's own dispatcher.
            unreadNotificationState.value = hasUnread
        }
    }

    fun getHomeWidgets(): StateFlow<List<HomeWidget>> = homeWidgets

    fun getAppUpdateAvailable(): StateFlow<Boolean> = appUpdateAvailable

    fun getUnreadNotification(): StateFlow<Boolean> = unreadNotification

    fun requestHomeData() {
        viewModelScope.launch(z0_2.b()) {
            // Fire-and-forget: nothing is stored here, and new widgets reach getHomeWidgets only
            // if observeWidgets emits them.
            mainHomeWidgetUseCase.requestWidgets()
        }
    }
}
