package com.tortario.qanda.baseapp.ui

import app.util.q_2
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
) : d6.e_2(context, fm, containerId) {
    override fun navigate(destination: d6.e_2.a_2,
                          args: Bundle?,
                          navOptions: q_2?,
                          navigatorExtras: Navigator.Extras?): NavDestination? {
        // This never calls super, so no fragment transaction happens here. It returns null only
        // when navOptions.c equals destination.h and navOptions.d is false.
        return if (navOptions == null || navOptions.c != destination.h || navOptions.d) {
            destination
        } else {
            null
        }
    }
}
