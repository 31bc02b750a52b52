/*
 * Returns an implementation of the page contract whose state is fixed: a set nickname with the
 * calendar shown, and events that change nothing.
 */
package com.tortario.premium.completed.pages.first

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal fun fakePremiumOnBoardingIntroViewModel(): PremiumOnBoardingIntroViewModelInterface {
    val state = PremiumOnBoardingIntroViewModelInterface.UiState(
        profileImage = "",
        nickname = "Harry",
        isCalendarVisible = true,
    )

    return object : PremiumOnBoardingIntroViewModelInterface {
        // Nothing writes to this flow again, so subscribers only ever see this single state.
        override val uiState: StateFlow<PremiumOnBoardingIntroViewModelInterface.UiState> = MutableStateFlow(state)

        override fun dispatchEvent(event: PremiumOnBoardingIntroViewModelInterface.Event) {
            // 이벤트를 무시함
        }
    }
}
