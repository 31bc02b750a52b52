/*
 * Resets the toolbar navigation icon to the activity's backIconRes on every destination change,
 * whatever the controller, destination or arguments are, so the icon is reapplied after each
 * navigation.
 */
package com.tortario.login.ui

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

class NavIconDestinationListener(
    val activity: EmailLoginActivity,
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, bundle: Bundle?) {
        with(EmailLoginActivity) {
            activity.binding.toolbar.setNavigationIcon(activity.backIconRes)
        }
    }
}
