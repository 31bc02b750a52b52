/*
 * Hosts the premium onboarding intro screen as Compose content inside a fragment. The free-trial
 * flag from the fragment arguments is sent to the view model as a calendar-visibility event, and
 * the screen is drawn from that same view model.
 */
package com.tortario.premium.completed.pages.first

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.tortario.qanda.baseapp.util.argument
import com.tortario.qanda.design.QandaAppTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class PremiumOnBoardingIntroFragment : Hilt_PremiumOnBoardingIntroFragment() {

    private val isFreeTrial: Boolean by argument()
    private val viewModel: PremiumOnBoardingIntroViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, tying it
            // to the fragment's view rather than to the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                QandaAppTheme {
                    // SideEffect runs after every successful composition of this scope, so the
                    // event can be dispatched repeatedly with the same flag.
                    SideEffect {
                        viewModel.dispatchEvent(
                            PremiumOnBoardingIntroViewModelInterface.Event.SetCalendarUiVisibility(isFreeTrial),
                        )
                    }
                    premiumOnBoardingIntroScreen(viewModel)
                }
            }
        }
    }

    companion object
}
