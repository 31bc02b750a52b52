/*
 * Shows a paged list of questions and lets the user switch between three lists, each fetched by
 * calling getSolvedQuestions with the argument 1, 2 or 3. Each list's pages flow from the
 * repository into one shared paging adapter through a coroutine kept in listJob, which is
 * cancelled and replaced on every switch. Adapter load states drive the empty view, the list's
 * visibility, the loading dialog and a scroll back to the top. The companion opens the solve
 * screen for one question.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.cachedIn

import app.common.base.paging.RetryFooterAdapter
import app.common.punda.ui.list.PundaQuestionPagingAdapter
import app.common.qanda.databinding.PundaQuestionListSolvedBinding
import app.common.qanda.presentation.main.subscreen.feed.punda.list.EmptyRetryClickListener
import app.common.qanda.presentation.main.subscreen.feed.punda.list.PundaSolvedQuestionClickListener

import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.punda.data.PundaRepository
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.question.PundaQuestionSolveActivity

import javax.inject.Inject

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PundaSolvedQuestionListActivity : BaseActivityV3() {

    /**
     * Read in onCreate, so it must be assigned before then or the lateinit access throws.
     */
    @Inject lateinit var pundaRepository: PundaRepository
    lateinit var binding: PundaQuestionListSolvedBinding

    lateinit var pundaQuestionPagingAdapter: PundaQuestionPagingAdapter

    /**
     * The one coroutine currently feeding the adapter; cancelling it before launching the next one
     * keeps two lists from submitting pages into the same adapter.
     */
    private var listJob: Job? = null

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        toolbar.findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.punda_solved_question_list_activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.actv_punda_question_list_solved)
        setupToolbar(findViewById(R.id.toolbar))

        pundaQuestionPagingAdapter = PundaQuestionPagingAdapter(PundaSolvedQuestionClickListener(this))

        // The footer's retry button calls retry() on the adapter, which reloads a page that failed
        // to load.
        binding.recyclerView.adapter = pundaQuestionPagingAdapter.withLoadStateFooter(RetryFooterAdapter { pundaQuestionPagingAdapter.retry() })

        listJob = lifecycleScope.launch {
            // cachedIn keeps loaded pages tied to this list's collection, so a new collector gets
            // them without refetching.
            pundaRepository.getSolvedQuestions(1).cachedIn(this).collect {
                pundaQuestionPagingAdapter.submitData(it)
            }
        }

        // Jump back to the top whenever a refresh has finished
        lifecycleScope.launch {
            // distinctUntilChangedBy passes an update only when the refresh state itself changes,
            // so appending pages while refresh stays NotLoading does not scroll the list.
            pundaQuestionPagingAdapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect {
                    binding.recyclerView.scrollToPosition(0)
                }
        }

        pundaQuestionPagingAdapter.addLoadStateListener { loadStates ->
            val refreshState = loadStates.refresh
            // Empty means a refresh finished with no items, for example a list that returned zero
            // results; an error or an ongoing load does not count.
            val isEmptyState = refreshState is LoadState.NotLoading
                    && pundaQuestionPagingAdapter.itemCount == 0

            binding.emptyContainer.emptyLayout.visibility = if (isEmptyState) View.VISIBLE else View.GONE

            // The list is hidden while the source is loading and after a failed refresh, so only
            // the empty view or the dialog shows then.
            binding.recyclerView.visibility = if (loadStates.source.refresh is LoadState.NotLoading) View.VISIBLE else View.GONE

            if (loadStates.source.refresh is LoadState.Loading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }

        binding.solvedTab.isSelected = true
        binding.solvedTab.setOnClickListener {
            binding.solvedTab.isSelected = true
            binding.unsolvedTab.isSelected = false
            // The tabs and the filter share one sequence: cancel the running collection, clear the
            // adapter, then collect the new list.
            listJob?.cancel()
            listJob = lifecycleScope.launch {
                // Submitting empty data first clears the previous list's rows so they are not
                // shown while the new list loads.
                pundaQuestionPagingAdapter.submitData(PagingData.empty())
                pundaRepository.getSolvedQuestions(1).cachedIn(this).collect {
                    pundaQuestionPagingAdapter.submitData(it)
                }
            }
        }
        binding.unsolvedTab.setOnClickListener {
            binding.solvedTab.isSelected = false
            binding.unsolvedTab.isSelected = true
            listJob?.cancel()
            listJob = lifecycleScope.launch {
                pundaQuestionPagingAdapter.submitData(PagingData.empty())
                // collectLatest cancels work for an older emission when a newer one arrives,
                // whereas the other lists use collect.
                pundaRepository.getSolvedQuestions(2).cachedIn(this).collectLatest {
                    pundaQuestionPagingAdapter.submitData(it)
                }
            }
        }
        // Unlike the tabs, this switches to list 3 without changing which tab is selected.
        binding.filter.setOnClickListener {
            listJob?.cancel()
            listJob = lifecycleScope.launch {
                pundaQuestionPagingAdapter.submitData(PagingData.empty())
                pundaRepository.getSolvedQuestions(3).cachedIn(this).collect {
                    pundaQuestionPagingAdapter.submitData(it)
                }
            }
        }

        binding.emptyContainer.emptyRetry.setOnClickListener(
            EmptyRetryClickListener(this)
        )

    }

    companion object {
        /**
         * NEW_TASK with CLEAR_TOP: if the target activity is already in the task, the activities
         * above it are closed.
         */
        private const val REQUEST_FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

        @JvmStatic
        fun startSolvedQuestion(activity: PundaSolvedQuestionListActivity, pendingQuestionId: Int) {
            val solveCategory = PundaQuestionSolveActivity.QuestionSolveCategory.SOLVED_QUESTION
            val intent = Intent(activity, PundaQuestionSolveActivity::class.java).apply {
                flags = REQUEST_FLAGS
                pendingQuestionId.let {
                    putExtra("question_id", it)
                    putExtra("canSolveNext", false)
                }
                putExtra("solveCategory", solveCategory)
            }
            activity.startActivity(intent)
        }
    }
}
