/*
 * Hosts a two-step writing flow in a nav host, passing the launch intent's extras to the graph's
 * start destination. A destination listener swaps the toolbar title and up icon for the start and
 * next steps. The up arrow closes the activity from any step except the next one. On the next step
 * it pops back and closes only if nothing could be popped.
 */
package com.tortario.qanda.community.ui.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.community.R
import dagger.hilt.android.AndroidEntryPoint
import com.tortario.qanda.community.databinding.ActivityWriteCommunityBinding

@AndroidEntryPoint(BaseActivity::class)
class WriteCommunityActivity : Hilt_WriteCommunityActivity() {

    /**
     * Assigned in `onCreate`; reading it before then throws.
     */
    lateinit var binding: ActivityWriteCommunityBinding

    val navController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_main) as NavHostFragment)
            .navController
    }
    val currentDestinationId: Int?
        get() = navController.currentDestination?.id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_write_community)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_main) as NavHostFragment
        // The graph is inflated by hand so that `setGraph` can pass `intent.extras` as the start
        // destination's arguments.
        val graph = navHostFragment.navController.navInflater.inflate(R.navigation.nav_write_community)
        navController.setGraph(graph, intent.extras)

        // Destinations other than these two keep whatever title and icon were last set.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.write_start_destination -> {
                    supportActionBar?.title = getString(R.string.write_start_title)
                    supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_write_start_home)
                }
                R.id.write_next_destination -> {
                    supportActionBar?.title = getString(R.string.write_next_title)
                    supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_write_next_home)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            handleBackNavigation()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Any destination other than next, including none, finishes at once. On next, popping returns
     * to the previous step, and a false result means the stack was empty, so the activity
     * finishes.
     */
    fun handleBackNavigation() {
        if (currentDestinationId != R.id.write_next_destination) {
            finish()
        } else {
            if (!navController.popBackStack()) {
                finish()
            }
        }
    }

    companion object
}
