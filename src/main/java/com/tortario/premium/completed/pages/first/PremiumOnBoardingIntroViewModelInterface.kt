/*
 * Defines the contract the intro screen uses: it reads one UiState stream and sends user actions
 * back as Event values, so the real and fake view models can be swapped.
 */
package com.tortario.premium.completed.pages.first

import kotlinx.coroutines.flow.StateFlow

internal interface PremiumOnBoardingIntroViewModelInterface {
    val uiState: StateFlow<UiState>

    fun dispatchEvent(event: Event)

    /**
     * These defaults are what uiState holds before the first combined value.
     */
    data class UiState(
        val profileImage: String = "",
        val nickname: String = "",
        val isCalendarVisible: Boolean = false,
        val isPushNotificationAllowed: Boolean = false,
    )

    sealed class Event {
        class SetCalendarUiVisibility(
            val isVisible: Boolean,
        ) : Event()

        object SetPushNotificationAllowState : Event()
    }
}
