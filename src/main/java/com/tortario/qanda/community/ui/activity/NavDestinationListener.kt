package com.tortario.qanda.community.ui.activity

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.tortario.qanda.community.R

/** Tells the view model whether the destination navigated to is the feed_navigation_main screen. */
internal class NavDestinationListener(
    private val activity: DetailFeedActivity
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // loadingState is true only on feed_navigation_main. Every other destination,
        // feed_navigation_detail included, sets it false.
        activity.viewModel.loadingState.value =
            destination.id == R.id.feed_navigation_main
    }
}
