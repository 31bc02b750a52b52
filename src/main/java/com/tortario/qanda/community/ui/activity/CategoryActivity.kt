/*
 * Hosts the category navigation graph and picks its start screen from the launching intent. The
 * extra isSelectPage opens the select fragment with no arguments and a fixed toolbar title.
 * Otherwise the search fragment opens with the intent's extras as its arguments. The toolbar's
 * built-in title starts hidden, and setToolbarTitle turns it on only for non-blank text. Each new
 * intent rebuilds the graph, and Up either closes the activity or steps back inside the search
 * flow.
 */
package com.tortario.qanda.community.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.ActivityCategoryBinding
import com.tortario.qanda.community.model.toTopicSubjectParcel
import com.tortario.qanda.community.ui.viewmodel.CategoryViewModel
import com.tortario.qanda.domain.community.model.TopicSubject
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseMVVMActivity::class)
class CategoryActivity : Hilt_CategoryActivity<ActivityCategoryBinding, CategoryViewModel>() {
    override val layoutResId: Int = R.layout.activity_category
    override val viewModel: CategoryViewModel by viewModels()
    /**
     * Looked up lazily, so the first access has to come after the layout holding navHostFragment
     * is in place.
     */
    val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            setSupportActionBar(toolbar)
            supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(true)
                it.setDisplayShowTitleEnabled(false) // To set the title manually
            }
        }

        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setGraph replaces the graph and its back stack, so a new intent restarts navigation from
        // the chosen start screen.
        handleIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                val destinationId = navController.currentDestination?.id
                // Any destination other than the search fragment, or no destination at all, closes
                // the activity on Up.
                if (destinationId == null || destinationId != R.id.categorySearchFragment) {
                    finish()
                } else {
                    // Pops the back stack; finishes the activity when nothing could be popped.
                    if (!navController.popBackStack()) {
                        finish()
                    }
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun handleIntent(intent: Intent?) {
        intent?.let {
            val fragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
            val inflater = fragment.navController.navInflater
            val graph = inflater.inflate(R.navigation.navigation_category)
            if (it.getBooleanExtra("isSelectPage", false)) {
                graph.setStartDestination(R.id.categorySelectFragment)
                // Select mode passes null arguments, so intent extras do not reach the select
                // fragment.
                navController.setGraph(graph, null)
                setToolbarTitle(getString(R.string.category_select_title))
            } else {
                graph.setStartDestination(R.id.categorySearchFragment)
                // Extras such as categoryItem from createIntent become the search fragment's start
                // arguments.
                navController.setGraph(graph, it.extras)
            }
        }
    }

    fun setToolbarTitle(title: String) {
        if (title.isNotBlank()) {
            supportActionBar?.setDisplayShowTitleEnabled(true)
            supportActionBar?.title = title
        } else {
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
    }

    companion object {
        /**
         * Sets no isSelectPage extra, so the activity opens in search mode for this subject.
         */
        fun createIntent(context: Context, subject: TopicSubject): Intent = Intent(context, CategoryActivity::class.java).apply {
            putExtra("categoryItem", subject.toTopicSubjectParcel())
        }
    }
}
