/*
 * On each value it receives, makes the onboarding dim visible over the activity, points it at the
 * home tab of the bottom navigation and checks that tab. It then puts the home onboarding tooltip
 * text into the main view model.
 */
package com.tortario.qanda.mainV2.ui

import android.view.View
import com.tortario.qanda.R

internal class OnBoardingDimCollector(
    private val activity: MainActivity,
) : (Boolean) -> Unit {

    override fun invoke(showTooltip: Boolean) {
        activity.binding.run {
            bottomNavigationView.post {
                activity.binding.bottomNavigationView.findViewById<View>(R.id.homeFragment)
            }

            onBoardingDim.apply {
                visibility = View.VISIBLE
                // The colour int 0 is fully transparent, so the status bar shows whatever is drawn
                // beneath it.
                activity.window.statusBarColor = 0
                // Highlight the home tab of the bottom navigation under the dim
                naviView = activity.binding.bottomNavigationView
                highlightItemId = R.id.homeFragment

                val menuItem = activity.binding
                    .bottomNavigationView.menu
                    .findItem(R.id.homeFragment)

                menuItem.isChecked =
                    true

                // The tooltip text is read from the home_onboarding_solution string resource.
                activity.mainViewModel.onboardingTooltipText.value =
                    activity.
                    getString(R.string.home_onboarding_solution)

            }
        }
    }
}
