/*
 * Shows the final page of the premium onboarding flow by hosting a Compose screen in a fragment.
 * The fragment reads whether the purchase is a free trial and its period from its arguments, then
 * passes both into the themed screen.
 */
package com.tortario.premium.completed.pages.last

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.tortario.qanda.baseapp.util.booleanArgument
import com.tortario.qanda.baseapp.util.stringArgument
import com.tortario.qanda.design.Theme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PremiumOnBoardingLastFragment : Hilt_PremiumOnBoardingLastFragment() {

    companion object

    /**
     * Both values come from the fragment's arguments and are read only when the composition first
     * uses them.
     */
    private val isFreeTrial by booleanArgument()
    private val period by stringArgument()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal to the view's lifecycle rather than the fragment's, so the composition is
        // released when the fragment's view is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            Theme {
                PremiumOnBoardingLastScreen(isFreeTrial, period)
            }
        }
    }
}
