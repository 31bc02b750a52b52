/*
 * Hosts the nav_category navigation graph and chooses its start screen from the launching intent.
 * handleIntent runs from both onCreate and onNewIntent, inflating a fresh graph each time. The
 * boolean extra "isSelectPage" starts the graph on category_select_fragment with a fixed title;
 * otherwise it starts on category_fragment and passes the intent's extras, such as "categoryItem",
 * as arguments. The two companion factories build exactly the extras handleIntent reads. The
 * toolbar's up button goes through handleHomeNavigation, which pops the back stack only on the
 * category screen.
 */
package com.tortario.community.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.tortario.community.model.CategoryItem
import com.tortario.community.viewModel.CategoryViewModel
import res.Ids
import res.Layouts
import res.Navigations
import res.Strings
import databinding.ActivityCategoryBinding
import util.getStringResource

class CategoryActivity : Hilt_CategoryActivity<ActivityCategoryBinding, CategoryViewModel>() {
    override val layoutId = Layouts.activity_category

    override val viewModel: CategoryViewModel by viewModels()

    /**
     * Resolved on first use, so the lookup happens after super.onCreate rather than at
     * construction, when no nav host fragment exists yet.
     */
    private val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(Ids.nav_host_fragment) as NavHostFragment).navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // The up arrow stays hidden until setActionBarTitle receives a non-blank title.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // super.onNewIntent does not replace getIntent(), so later reads of `intent` still see the
        // original launch intent; only this call sees the new one.
        handleIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Returning true marks the home press as consumed, so the default up handling does
                // not also run.
                handleHomeNavigation()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun handleIntent(intent: Intent?) {
        // A null intent leaves the current graph untouched.
        intent?.let { safeIntent ->
            val navHostFragment =
                supportFragmentManager.findFragmentById(Ids.nav_host_fragment) as NavHostFragment
            val inflater = navHostFragment.navController.navInflater
            // Inflating anew on each call means changing the start destination never alters a
            // graph that is already set.
            val graph = inflater.inflate(Navigations.nav_category)

            // A missing extra defaults to false, so intents from createIntent land on the category
            // screen.
            if (safeIntent.getBooleanExtra("isSelectPage", false)) {
                graph.setStartDestination(Ids.category_select_fragment)
                // No arguments are passed here, so the select screen never receives the intent's
                // extras.
                navController.setGraph(graph)
                setActionBarTitle(getStringResource(this, Strings.category_select_title))
            } else {
                graph.setStartDestination(Ids.category_fragment)
                // This branch sets no title, so the up arrow stays hidden unless setActionBarTitle
                // is called later.
                navController.setGraph(graph, safeIntent.extras)
            }
        }
    }

    // Only the category screen pops its back stack; every other screen closes the activity.
    private fun handleHomeNavigation() {
        when (getCurrentDestinationId()) {
            Ids.category_fragment -> {
                // popBackStack returns false when only the start destination remains; the activity
                // then closes instead.
                if (!navController.popBackStack()) {
                    finish()
                }
            }

            else -> finish()
        }
    }

    /**
     * Null until a graph has been set.
     */
    fun getCurrentDestinationId(): Int? =
        navController.currentDestination?.id

    fun setActionBarTitle(title: String) {
        // A blank title such as "" or "  " hides the up arrow and keeps whatever title was shown
        // before.
        if (!title.isBlank()) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = title
        } else {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
    }

    companion object {
        fun createIntent(context: Context, categoryItem: CategoryItem): Intent =
            Intent(context, CategoryActivity::class.java).apply {
                putExtra("categoryItem", categoryItem)
            }

        fun createSelectIntent(context: Context, isSelectPage: Boolean): Intent =
            Intent(context, CategoryActivity::class.java).apply {
                putExtra("isSelectPage", isSelectPage)
            }
    }
}
