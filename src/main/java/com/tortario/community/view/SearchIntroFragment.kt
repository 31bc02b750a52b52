/*
 * Builds the search intro screen from two chip lists: recent searches read directly from the
 * activity-scoped SearchViewModel, and trending hash tags fetched off the main thread. Tapping any
 * chip passes its query text to viewModel.updateQuery. The clear button asks the view model to
 * refresh and then hides the recent section.
 */
package com.tortario.community.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import base.SearchIntroBaseFragment
import com.google.android.material.chip.Chip
import com.tortario.community.exception.ExceptionHandler
import com.tortario.community.viewModel.SearchViewModel
import com.tortario.qanda.core.coroutines.launchCoroutine
import databinding.FragmentSearchIntroBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import res.R

class SearchIntroFragment : SearchIntroBaseFragment<FragmentSearchIntroBinding, SearchViewModel>(
    R.layout.fragment_search_intro
) {
    /**
     * Scoped to the activity, so a query set by a chip tap here reaches any other fragment in that
     * activity that obtains SearchViewModel the same way.
     */
    override val viewModel by activityViewModels<SearchViewModel>()

    private fun initView() {
        val histories = viewModel.getHistory()
        if (histories.isEmpty()) {
            // With no history, the whole recent section is hidden instead of showing an empty chip
            // group.
            binding.recentGroup.visibility = View.GONE
        } else {
            histories.forEach {
                val title = viewModel.ellipsize(it, viewModel.trendingLimit)
                val chip = Chip(context).apply {
                    text = title
                    isCloseIconVisible = false
                    // The listener's View parameter is named _ so that it still refers to the
                    // history entry, and the full, unellipsized entry becomes the query.
                    setOnClickListener { _ ->
                        viewModel.updateQuery(it)
                    }
                }
                binding.recentChipGroup.addView(chip)
            }
        }

        // Load the trending hash tags in the background and add them as chips on the main thread.
        viewLifecycleOwner.lifecycleScope.launchCoroutine(Dispatchers.IO) {
            try {
                val trending = viewModel.getTrendingHashTags()
                withContext(Dispatchers.Main) {
                    trending.forEach {
                        // The query sent on tap keeps the hash sign, so a tag t is searched as #t,
                        // while the chip shows only the ellipsized form.
                        val keyText = "#$it"
                        val title = viewModel.ellipsize(keyText, viewModel.trendingLimit)
                        val chip = Chip(context).apply {
                            text = title
                            isCloseIconVisible = false
                            setOnClickListener {
                                viewModel.updateQuery(keyText)
                            }
                        }
                        binding.trendingChipGroup.addView(chip)
                    }
                }
            } catch (e: Exception) {
                // Errors from loading or adding chips go to ExceptionHandler only while the
                // fragment still has a context; once it is detached they are dropped.
                context?.let { ctx ->
                    ExceptionHandler.handleError(ctx, e)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Clearing does not remove the chips already added; it hides their group after
        // viewModel.refresh runs.
        binding.clearButton.setOnClickListener {
            viewModel.refresh()
            binding.recentGroup.visibility = View.GONE
        }
    }
}
