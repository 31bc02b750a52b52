/*
 * Hosts the email login screens in the nav_host fragment and ties the toolbar to its nav
 * controller. With no top-level destinations, every screen is treated as a child, and when up
 * navigation can't go further the FinishOnBackListener fallback is called. A destination listener
 * gets the activity, which exposes backIconRes from the theme's homeAsUpIndicator.
 */
package com.tortario.login.ui

import android.os.Bundle
import androidx.appcompat.R
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.tortario.login.databinding.ActivityEmailLoginBinding
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.getThemeResourceId
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
class EmailLoginActivity : Hilt_EmailLoginActivity() {

    override val isContactActivity: Boolean = true

    val binding: ActivityEmailLoginBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityEmailLoginBinding.inflate(layoutInflater)
    }

    private val appBarConfiguration: AppBarConfiguration by lazy {
        AppBarConfiguration(
            topLevelDestinationIds = emptySet(),
            fallbackOnNavigateUpListener = FinishOnBackListener(this)::onNavigateUp
        )
    }

    val backIconRes: Int by lazy {
        // R in this file is the appcompat one, so the layout id below is fully qualified.
        getThemeResourceId(R.attr.homeAsUpIndicator)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set on every creation, before super.onCreate runs.
        intent.putExtra("login_compleated", false)
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)

        // Throws if nav_host is missing or is not a NavHostFragment; it can only be found after
        // setContentView.
        val navController =
            (supportFragmentManager.findFragmentById(com.tortario.login.R.id.nav_host) as NavHostFragment).navController
        binding.toolbar.setupWithNavController(navController, appBarConfiguration)
        navController.addOnDestinationChangedListener(NavIconDestinationListener(this))
    }

    companion object
}
