/*
 * Shows failed questions as a paged list with two toggle tabs, each requesting getFailedQuestions
 * with a different argument (1 for tvRecent, 2 for tvCorrect). A single streamJob owns the active
 * paging collection: each tab click cancels it, clears the adapter and starts a new collection, so
 * only one flow feeds the adapter at a time. Tapping an item opens PundaQuestionSolveActivity in
 * the failed-question category.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.list

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.tortario.base.paging.RetryLoadStateAdapter
import com.tortario.base.view.BaseBindingFragment
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.ui.adapter.PundaFailedQuestionListAdapter
import com.tortario.qanda.databinding.FragPundaFailedQuestionUnpassBinding
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.question.PundaQuestionSolveActivity
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PundaFailedQuestionUnpassFragment :
    BaseBindingFragment<FragPundaFailedQuestionUnpassBinding>(
        FragPundaFailedQuestionUnpassBinding::inflate
    ) {

    @Inject
    lateinit var pundaRepository: PundaRepository

    lateinit var pundaFailedQuestionListAdapter: PundaFailedQuestionListAdapter

    /**
     * Holds the coroutine collecting the current paging flow; it is replaced on each tab switch so
     * the previous flow stops submitting into the adapter.
     */
    private var streamJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // tvRecent starts selected because the initial load below uses the same argument 1.
            tvRecent.isSelected = true
            tvRecent.setOnClickListener {
                tvRecent.isSelected = true
                tvCorrect.isSelected = false
                streamJob?.cancel()
                streamJob = viewLifecycleOwner.lifecycleScope.launch {
                    // Clear the current list before loading the other sort order
                    pundaFailedQuestionListAdapter.submitData(PagingData.empty())
                    // cachedIn(this) ties the page cache to this job, so cancelling streamJob
                    // discards the cache together with the collection.
                    pundaRepository.getFailedQuestions(1).cachedIn(this).collect {
                        pundaFailedQuestionListAdapter.submitData(it)
                    }
                }
            }
            tvCorrect.setOnClickListener {
                tvRecent.isSelected = false
                tvCorrect.isSelected = true
                streamJob?.cancel()
                streamJob = viewLifecycleOwner.lifecycleScope.launch {
                    // Clear the current list before loading the other sort order
                    pundaFailedQuestionListAdapter.submitData(PagingData.empty())
                    pundaRepository.getFailedQuestions(2).cachedIn(this).collect {
                        pundaFailedQuestionListAdapter.submitData(it)
                    }
                }
            }

            // Assigned after the click listeners are registered; this works because the listeners
            // only read the lateinit adapter when clicked, after this line has run.
            pundaFailedQuestionListAdapter = PundaFailedQuestionListAdapter { openQuestionSolve(it) }
            // The footer shows the load state of appended pages, and its retry button calls back
            // into this same adapter.
            recyclerView.adapter =
                pundaFailedQuestionListAdapter.withLoadStateFooter(RetryLoadStateAdapter { pundaFailedQuestionListAdapter.retry() })

            streamJob = viewLifecycleOwner.lifecycleScope.launch {
                pundaRepository.getFailedQuestions(1).cachedIn(this).collect {
                    pundaFailedQuestionListAdapter.submitData(it)
                }
            }
            pundaFailedQuestionListAdapter.addLoadStateListener {
                // Only an append error from the paging source shows the empty layout; any other
                // state, including a refresh error, hides it.
                if (it.source.append is LoadState.Error) showEmptyList() else hideEmptyList()
            }

            layoutPundaListEmpty.recommendButton.setOnClickListener {
                // Closes the host activity instead of navigating inside it.
                requireActivity().finish()
            }
        }
    }

    /**
     * A null id is passed through to the intent unchanged.
     */
    private fun openQuestionSolve(id: Int?) {
        startActivity(
            PundaQuestionSolveActivity.createIntent(
                requireActivity(),
                id,
                category = PundaQuestionSolveActivity.QuestionSolveCategory.FAILED_QUESTION
            )
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
