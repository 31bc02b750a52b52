/*
 * Runs the search screen. Submitting text from the keyboard's search action updates the view
 * model's query. Observing that query saves it, writes it back into the field, clears history and
 * moves the nav host to the result destination. Back and the up arrow both close the whole
 * activity rather than stepping back through destinations.
 */
package com.tortario.community.view.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.NavHostFragment
import com.tortario.community.util.CommunityElapsedObserver
import com.tortario.community.viewModel.SearchViewModel
import com.tortario.qanda.baseapp.util.showKeyboard
import community.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivitySearchBinding
import search.SearchResultDirections
import search.SearchStartDirections
import androidx.activity.viewModels

@AndroidEntryPoint
class SearchActivity : Hilt_SearchActivity<ActivitySearchBinding, SearchViewModel>() {

    override val layoutId = R.layout.activity_search

    override val viewModel: SearchViewModel by viewModels()
    val navController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController
    }
    /**
     * Null when the nav host has no current destination.
     */
    val currentDestinationId: Int?
        get() = navController.currentDestination?.id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        lifecycle.addObserver(
            CommunityElapsedObserver(
                scheme = "community_search",
                visitor = tracker
            )
        )

        binding.searchView.setClearButtonListener {
            binding.editText.showKeyboard()
        }
        // Returns true for the search action even on blank input, so the keyboard event is
        // consumed while blank text is ignored.
        binding.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                binding.editText.text.toString().run {
                    if (this.isNotBlank()) {
                        viewModel.updateQuery(this)
                    }
                }
                true
            } else false
        }
        binding.editText.showKeyboard()

        observeQuery()
    }

    /**
     * Runs for every emitted query, including ones set by code other than the text field, so the
     * field is re-synced each time.
     */
    private fun observeQuery() {
        viewModel.queryInput.observe(this) { query ->
            with(binding.editText) {
                viewModel.saveSearch(query)
                setText(query)
                // Puts the cursor after the last character of the text just set.
                setSelection(text.toString().length)

                viewModel.clearHistory()

                navigateToResults(query)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Skips nav back-stack popping, so a result page never steps back to the start page.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * From the start destination, the start's action is used. Once already on results, the results
     * destination's own action is used, so a new query navigates again from there.
     */
    fun navigateToResults(query: String) {
        val action = if (currentDestinationId != R.id.search_result_destination) {
            SearchStartDirections.actionToSearchResult(query)
        } else {
            SearchResultDirections.actionToSearchResult(query)
        }
        navController.navigate(action)
    }
}
