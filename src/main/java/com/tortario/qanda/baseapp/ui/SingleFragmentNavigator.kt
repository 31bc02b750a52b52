package com.tortario.qanda.baseapp.ui

import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavDestination
import androidx.navigation.Navigator

@Navigator.Name("fragment")
class SingleFragmentNavigator(
    context: Context,
    fm: FragmentManager,
    containerId: Int
) : FragmentNavigator(context, fm, containerId) {
    override fun navigate(destination: FragmentNavigator.Destination,
                          args: Bundle?,
                          navOptions: NavOptions?,
                          navigatorExtras: Navigator.Extras?): NavDestination? {
        // This never calls super, so no fragment transaction happens here. It returns null only
        // when navOptions' popUpTo id equals the destination's id and it is not inclusive.
        return if (navOptions == null || navOptions.popUpToId != destination.id || navOptions.isPopUpToInclusive()) {
            destination
        } else {
            null
        }
    }
}
