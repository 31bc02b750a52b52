/*
 * Hosts navigation in a fitsSystemWindows CoordinatorLayout and adds ContainerFragmentNavigator to
 * the NavController's navigators.
 */
package com.tortario.baseapp.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.plusAssign
import app.common.base.ui.ContainerFragmentNavigator

class FitSystemWindowNavHostFragment : NavHostFragment() {

    override fun onCreateNavController(navController: NavController) {
        super.onCreateNavController(navController)
        // The navigator gets the child fragment manager and this fragment's id.
        navController.navigatorProvider += ContainerFragmentNavigator(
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
        val containerView = CoordinatorLayout(inflater.context)
        containerView.fitsSystemWindows = true
        // Gives the view the same id that was passed to ContainerFragmentNavigator.
        containerView.id = this.id
        return containerView
    }

}
