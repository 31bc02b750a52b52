/*
 * Restyles the system bars on every destination change in the scanner's navigation. Four loading
 * and edit screens get a black status bar with the light flag off; all others get light bars.
 */
package com.tortario.scanner.ui.activity

import android.graphics.Color
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.tortario.qanda.baseapp.util.setNavigationBarAppearance
import com.tortario.qanda.baseapp.util.setStatusBarAppearance
import com.tortario.scanner.R

class ScannerNavListener(
    private val activity: ScannerActivity
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Matched by destination id, so a new screen gets light bars unless its id is added to the
        // first branch.
        when (destination.id) {
            R.id.scanLoadingFragment, R.id.subjectiveOCRProblemEditFragment,
            R.id.objectiveAICheckFragment, R.id.objectiveResultLoadingFragment -> {
                activity.setStatusBarAppearance(false, Color.BLACK)
                activity.setNavigationBarAppearance(false)
            }
            else -> {
                // All other screens get light bars in the theme's colours (the color is then unused).
                activity.setStatusBarAppearance(true, 0)
                activity.setNavigationBarAppearance(true)
            }
        }
    }
}
