/*
 * Builds the intro page's screen state from the signed-in user plus two local flags, and handles
 * the page's two events. uiState combines the delegate's user LiveData, turned into a flow, with
 * the calendar-visibility and push-allowed flows. stateIn with Lazily starts collecting at the
 * first subscriber and keeps collecting in viewModelScope. The calendar event only sets its flag.
 * The push event asks the use case to flip the current setting and stores its answer, and the job
 * field guards that call.
 */
package com.tortario.premium.completed.pages.first

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.domain.membership.usecase.TogglePremiumTrialEndPushNotificationUseCase
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

internal class PremiumOnBoardingIntroViewModel(
    private val togglePushNotificationUseCase: TogglePremiumTrialEndPushNotificationUseCase,
    accountInfoViewModelDelegate: AccountInfoViewModelDelegate,
) : ViewModel(),
    PremiumOnBoardingIntroViewModelInterface,
    AccountInfoViewModelDelegate by accountInfoViewModelDelegate {
    /**
     * asFlow emits only once the LiveData holds a value, and combine waits for all three sources,
     * so uiState stays at the default UiState until a user arrives.
     */
    private val userFlow = accountInfoViewModelDelegate.getLiveData().asFlow()
    private val calendarUiVisible = MutableStateFlow(false)
    private val pushNotificationAllowed = MutableStateFlow(false)

    /**
     * A null profile image becomes an empty string and a null nickname becomes "-".
     */
    override val uiState =
        combine(
            userFlow,
            calendarUiVisible,
            pushNotificationAllowed,
        ) { user, calendarUiVisible, pushNotificationAllowed ->
            PremiumOnBoardingIntroViewModelInterface.UiState(
                profileImage = user.profileImageUrl ?: "",
                nickname = user.nickname ?: "-",
                isCalendarVisible = calendarUiVisible,
                isPushNotificationAllowed = pushNotificationAllowed,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = PremiumOnBoardingIntroViewModelInterface.UiState(),
        )

    // Starts out completed so that the first toggle request is accepted
    private var job: Job = CompletableDeferred<Unit>().apply {
        complete(Unit)
    }

    override fun dispatchEvent(event: PremiumOnBoardingIntroViewModelInterface.Event) {
        when (event) {
            is PremiumOnBoardingIntroViewModelInterface.Event.SetCalendarUiVisibility -> {
                viewModelScope.launch {
                    calendarUiVisible.value = event.isVisible
                }
            }

            PremiumOnBoardingIntroViewModelInterface.Event.SetPushNotificationAllowState -> {
                // Taps are dropped while the previous toggle is still running, so two quick taps
                // cannot both read the same old flag. Example: the flag is false, a tap sends
                // allow = true, and a second tap before that call returns is ignored.
                if (!job.isCompleted) return
                Timber.d("SetPushNotificationAllowState : Clicked")
                job = viewModelScope.launch {
                    // The flag takes the use case's returned value rather than the requested one,
                    // so the screen shows whatever the use case reports.
                    pushNotificationAllowed.value = togglePushNotificationUseCase(
                        allow = !pushNotificationAllowed.value,
                    )
                }
            }
        }
    }
}
