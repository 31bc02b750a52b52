/*
 * Shows a paged list of failed questions with two tabs, recent and correct, that each feed the
 * same adapter from the repository. Each tab click cancels the current collection job, clears the
 * list, and collects a new paging flow for that tab's argument. The first load runs when the view
 * is created, with the same argument as the recent tab, which starts selected. A footer and an
 * empty-state button retry failed loads, and tapping an item opens the solve screen.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.list

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.tortario.base.paging.RetryLoadStateAdapter
import com.tortario.base.ui.BaseBindingFragment
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.view.list.PundaFailedQuestionListAdapter
import com.tortario.qanda.databinding.FragPundaFailedQuestionAllBinding
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.question.PundaQuestionSolveActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

class PundaFailedQuestionAllFragment :
    BaseBindingFragment<FragPundaFailedQuestionAllBinding>(FragPundaFailedQuestionAllBinding::inflate) {
    /**
     * Must be set before onViewCreated, because the initial load reads it right away.
     */
    lateinit var pundaRepository: PundaRepository

    lateinit var pundaFailedQuestionListAdapter: PundaFailedQuestionListAdapter

    /**
     * Holds the one active paging collection, so a tab switch can cancel it before starting
     * another; without this, two streams could feed the adapter at once.
     */
    private var streamJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            tvRecent.apply {
                isSelected = true
                setOnClickListener {
                    tvRecent.isSelected = true
                    tvCorrect.isSelected = false
                    // clear the list before loading the recent tab
                    streamJob?.cancel()
                    // Runs in the view lifecycle scope, so collection stops when the view is
                    // destroyed. Submitting empty data first drops the old tab's rows while new
                    // pages load, and cachedIn(this) ties the cache to this job, so cancelling
                    // discards it.
                    streamJob = viewLifecycleOwner.lifecycleScope.launch {
                        pundaFailedQuestionListAdapter.submitData(PagingData.empty())
                        pundaRepository.getFailedQuestionPagingData(1)
                            .cachedIn(this)
                            .collect {
                                pundaFailedQuestionListAdapter.submitData(it)
                            }
                    }
                }
            }
            tvCorrect.setOnClickListener {
                tvRecent.isSelected = false
                tvCorrect.isSelected = true
                // clear the list before loading the correct tab
                streamJob?.cancel()
                // Same steps as the recent tab, but passes 2.
                streamJob = viewLifecycleOwner.lifecycleScope.launch {
                    pundaFailedQuestionListAdapter.submitData(PagingData.empty())
                    pundaRepository.getFailedQuestionPagingData(2)
                        .cachedIn(this)
                        .collect {
                            pundaFailedQuestionListAdapter.submitData(it)
                        }
                }
            }
        }
    // The tab listeners above read this only when clicked, which is after this assignment.
    pundaFailedQuestionListAdapter =
            PundaFailedQuestionListAdapter { openSolveScreen(this@PundaFailedQuestionAllFragment, it) }

        binding.recyclerView.apply {
            adapter =
                pundaFailedQuestionListAdapter.withLoadStateFooter(
                    RetryLoadStateAdapter(
                        { pundaFailedQuestionListAdapter.retry() }
                    )
                )
        }
        // Passes INITIAL_PAGE_INDEX + 1, that is 0 + 1 = 1, matching the preselected recent tab;
        // it is kept in streamJob so the first tab click cancels it.
        streamJob = viewLifecycleOwner.lifecycleScope.launch {
            pundaRepository.getFailedQuestionPagingData(INITIAL_PAGE_INDEX + 1)
                .cachedIn(this)
                .collect {
                    pundaFailedQuestionListAdapter.submitData(it)
                }
        }
        pundaFailedQuestionListAdapter.addLoadStateListener {
            // Only an append failure, a later page, shows the error; refresh or prepend failures
            // fall to hideError.
            if (it.source.append is LoadState.Error) showError() else hideError()
        }

        binding.layoutPundaListEmpty.emptyButton.setOnClickListener {
            pundaFailedQuestionListAdapter.retry()
        }
    }

    companion object {
        const val INITIAL_PAGE_INDEX = 0

        @JvmStatic
        fun openSolveScreen(
            fragment: PundaFailedQuestionAllFragment,
            index: Int?
        ) {
            // The tapped item's index, which may be null, is passed with the FAILED_QUESTION
            // category.
            fragment.requireActivity().also { activity ->
                val intent = PundaQuestionSolveActivity.launcher.createIntent(
                    activity, index,
                    category = PundaQuestionSolveActivity.QuestionSolveCategory.FAILED_QUESTION
                )

                fragment.startActivity(intent)
            }
        }
    }
}
