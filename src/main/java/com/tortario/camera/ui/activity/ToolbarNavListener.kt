/*
 * Restyles the toolbar each time the camera navigation destination changes. The start destination
 * gets a home icon and every other destination a back icon. The camera fragment then gets a
 * black-tinted icon with status bar appearance true; other destinations get white with false. When
 * the activity has no support action bar, neither the icon nor the status bar is changed.
 */
package com.tortario.camera.ui.activity

import android.graphics.Color
import android.os.Bundle
import androidx.navigation.NavController
import androidx.appcompat.content.res.AppCompatResources
import androidx.navigation.NavDestination
import com.tortario.camera.R
import com.tortario.qanda.baseapp.util.setStatusBarAppearance
import com.tortario.qanda.design.util.applyTint

class ToolbarNavListener(private val activity: CameraActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Checked against the graph on every change, so the home icon follows whatever the graph's
        // start destination is.
        val resId = if (destination.id == controller.graph.startDestinationId) {
            R.drawable.ic_camera_toolbar_home
        } else {
            R.drawable.ic_camera_toolbar_back
        }

        val navIcon = AppCompatResources.getDrawable(activity, resId)
        activity.supportActionBar?.also { actionBar ->
            when (destination.id) {
                R.id.fragment_camera -> {
                    activity.setStatusBarAppearance(true, 0)
                    actionBar.setHomeAsUpIndicator(navIcon?.applyTint(Color.BLACK))
                }
                else -> {
                    activity.setStatusBarAppearance(false, 0)
                    actionBar.setHomeAsUpIndicator(navIcon?.applyTint(Color.WHITE))
                }
            }
        }
    }
}
