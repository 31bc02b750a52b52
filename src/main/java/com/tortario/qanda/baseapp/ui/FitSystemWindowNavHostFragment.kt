/*
 * Hosts navigation inside a CoordinatorLayout that fits system windows. It adds
 * SingleFragmentNavigator to the navigators the base host registers, and turns screen logging off
 * for this container.
 */
package com.tortario.qanda.baseapp.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.plusAssign
import com.tortario.qanda.log.screen.LogScreen
import com.tortario.qanda.log.screen.None
import com.tortario.qanda.log.screen.ScreenName

class FitSystemWindowNavHostFragment : NavHostFragment(), LogScreen {
    override val screenName: ScreenName = None
    override val eventParams: Array<out Pair<String, Any?>> = emptyArray()
    override val userProperties: Array<out Pair<String, Any?>> = emptyArray()
    override val isLoggable: Boolean = false

    override fun onCreateNavController(navController: NavController) {
        super.onCreateNavController(navController)

        // The navigator gets this fragment's id as its container id, and onCreateView gives the
        // root view that same id.
        navController.navigatorProvider += SingleFragmentNavigator(
            requireContext(),
            childFragmentManager,
            id
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return CoordinatorLayout(inflater.context).apply {
            fitsSystemWindows = true
            id = this@FitSystemWindowNavHostFragment.id
        }
    }
}
