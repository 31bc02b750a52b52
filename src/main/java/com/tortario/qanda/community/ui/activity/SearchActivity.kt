/*
 * Runs the search screen, which hosts intro and result fragments in a navigation host under a
 * toolbar and search field. Each value emitted by the view model's searchQuery is written back
 * into the field and the view model's input, clears the grade filter, and opens the result screen
 * for that query. Back and Up both close the activity.
 */
package com.tortario.qanda.community.ui.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.qanda.baseapp.util.focusAndShowKeyboard
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.ActivitySearchBinding
import com.tortario.qanda.community.ui.fragment.SearchIntroFragmentDirections
import com.tortario.qanda.community.ui.fragment.SearchResultFragmentDirections
import com.tortario.qanda.community.ui.viewmodel.SearchViewModel
import com.tortario.qanda.community.util.CommunityElapsedObserver
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseMVVMActivity::class)
class SearchActivity : Hilt_SearchActivity<ActivitySearchBinding, SearchViewModel>() {

    override val isContactActivity: Boolean = true

    override val layoutResId: Int
        get() = R.layout.activity_search

    override val viewModel: SearchViewModel by viewModels()

    /**
     * Lazy, so the host fragment is looked up only after the layout exists; the cast throws if
     * that id holds another fragment type.
     */
    private val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.navhost_host_fragment) as NavHostFragment).navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        lifecycle.addObserver(CommunityElapsedObserver("community_search", tracker))

        binding.searchBar.setClearButtonListener {
            binding.etSearch.setText("")
        }

        binding.etSearch.apply {
            setOnEditorActionListener(SearchEditorActionListener(binding, this@SearchActivity))
            focusAndShowKeyboard()
        }
        viewModel.searchQuery.observe(this, { query ->
            with(binding) {
                viewModel.searchStringInput.submit(query)
                etSearch.setText(query)
                // setText resets the cursor, so it is moved to the end: for "math", selection goes
                // to 4.
                etSearch.setSelection(etSearch.text.toString().length)
                // Each new query starts with no grade filter.
                viewModel.selectedGrades = listOf()
            }
            // From the intro screen and from a previous result, navigate to the result screen
            navController.navigate(when (navController.currentDestination?.id) {
                // The action must match the current destination; a null destination id falls to
                // the result-screen action.
                R.id.searchIntroFragment -> SearchIntroFragmentDirections.actionToSearchResultFragment(query)
                else -> SearchResultFragmentDirections.actionToSearchResultFragment(query)
            })
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            else -> return super.onOptionsItemSelected(item)
        }
        // Up was handled, so the event is reported as consumed.
        return true
    }

    override fun onBackPressed() {
        // Closes the whole screen instead of stepping back through earlier result screens.
        finish()
    }
}
