/*
 * Shows a paged list of not-yet-passed failed questions from PundaRepository, with two category
 * tabs that select stream 1 or stream 2. initPagingAdapter starts collecting stream 1. Each tab
 * switch cancels the running streamJob, clears the adapter and collects the other stream into the
 * same adapter. A load state listener toggles the empty layout, the tab bar and a progress dialog.
 * Tapping an item either opens solving directly or, when the item has a history id, opens a dialog
 * that offers solving again or viewing that history's solution.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.list.ui

import android.os.Bundle
import android.view.View

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.cachedIn

import adapter.PundaFailedQuestionListAdapter

import com.tortario.qanda.baseapp.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

import com.tortario.punda.data.PundaRepository
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxItem
import com.tortario.qanda.baseapp.ui.dialog.SelectOptionDialog
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout
import com.tortario.qanda.databinding.FragPundaFailedQuestionUnpassBinding
import com.tortario.qanda.mainV2.mainFeed.punda.question.ui.PundaQuestionSolutionActivity
import com.tortario.qanda.mainV2.mainFeed.punda.question.ui.PundaQuestionSolveActivity


import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import com.tortario.punda.entity.FailedQuestion

@AndroidEntryPoint(BaseFragment::class)
class PundaFailedQuestionUnpassFragment :
    Hilt_PundaFailedQuestionUnpassFragment<FragPundaFailedQuestionUnpassBinding>(FragPundaFailedQuestionUnpassBinding::inflate) {
    @Inject
    lateinit var pundaRepository: PundaRepository

    /**
     * Created in initPagingAdapter. The tab click lambdas in initUI read it only when a click
     * arrives, and clicks can only arrive after onViewCreated has run both setup steps.
     */
    private lateinit var pundaFailedQuestionListAdapter: PundaFailedQuestionListAdapter

    /**
     * Holds the single live stream collection, so a tab switch can cancel it before starting
     * another and two streams never submit into the adapter at once.
     */
    private var streamJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initUI runs first, so the first tab is already selected when the load state listener
        // reads firstCategory.isSelected.
        initUI()
        initPagingAdapter()
        // The empty-state button starts a DEFAULT solving session rather than the FAILED_QUESTION
        // mode used for list items.
        binding.emptyContainer.emptyButton.setOnClickListener {
            startActivity(
                PundaQuestionSolveActivity.newIntent(
                    context = requireContext(),
                    solveCategory = PundaQuestionSolveActivity.QuestionSolveCategory.DEFAULT,
                ),
            )
        }
    }

    private fun initUI() {
        binding.apply {
            // The first tab is selected by default, matching stream 1, which initPagingAdapter
            // collects.
            firstCategory.isSelected = true
            firstCategory.setOnClickListener {
                // Tapping the tab that is already selected does nothing, so its stream is not
                // restarted.
                if (!firstCategory.isSelected) {
                    firstCategory.isSelected = true
                    secondCategory.isSelected = false
                    // Clear the current list before switching to the other stream
                    streamJob?.cancel()
                    streamJob = viewLifecycleOwner.lifecycleScope.launch {
                        pundaFailedQuestionListAdapter.submitData(PagingData.empty())
                        // cachedIn(this) scopes the paging cache to this launched coroutine, so
                        // cancelling streamJob on the next switch also drops this cache.
                        pundaRepository.getUnPassedQuestionStream(1)
                            .cachedIn(this)
                            .collect {
                                pundaFailedQuestionListAdapter.submitData(it)
                            }
                    }
                }
            }

            // Mirrors the first tab: it clears the list, then collects stream 2 in place of stream
            // 1.
            secondCategory.setOnClickListener {
                if (!secondCategory.isSelected) {
                    secondCategory.isSelected = true
                    firstCategory.isSelected = false
                    streamJob?.cancel()
                    streamJob = viewLifecycleOwner.lifecycleScope.launch {
                        pundaFailedQuestionListAdapter.submitData(PagingData.empty())
                        pundaRepository.getUnPassedQuestionStream(2)
                            .cachedIn(this)
                            .collect {
                                pundaFailedQuestionListAdapter.submitData(it)
                            }
                    }
                }
            }
        }
    }

    private fun initPagingAdapter() {
        pundaFailedQuestionListAdapter = PundaFailedQuestionListAdapter(createItemClickListener())
        binding.recyclerView.apply {
            // The footer shows the append load state, and its retry re-requests the page that
            // failed.
            adapter =
                pundaFailedQuestionListAdapter.withLoadStateFooter(PagingLoadStateAdapter {
                    pundaFailedQuestionListAdapter.retry()
                })
        }

        // The initial stream 1 collection is stored in streamJob, so the first tab switch cancels
        // it.
        streamJob = viewLifecycleOwner.lifecycleScope.launch {
            pundaRepository.getUnPassedQuestionStream(1)
                .cachedIn(this)
                .collect {
                    pundaFailedQuestionListAdapter.submitData(it)
                }
        }
        pundaFailedQuestionListAdapter.addLoadStateListener {
            // The list counts as empty only after a refresh has finished with zero items, so while
            // loading or after an error the empty layout stays hidden.
            val isEmpty =
                it.refresh is LoadState.NotLoading && pundaFailedQuestionListAdapter.itemCount == 0
            binding.emptyContainer.emptyLayout.isVisible = isEmpty
            // The category tabs are hidden while the first category is empty; on the second
            // category they stay visible so the user can switch back.
            binding.failedQuestionUnpassCategory.isGone = isEmpty && binding.firstCategory.isSelected
            // This follows the PagingSource's refresh state, so the dialog is shown while the
            // first page loads and is dismissed for any other state, errors included.
            if (it.source.refresh is LoadState.Loading) showProgressDialog(false)
            else dismissProgressDialog()
        }
    }

    /**
     * questionId may be null and is forwarded unchanged.
     */
    private fun openSolve(questionId: Int?) {
        startActivity(
            PundaQuestionSolveActivity.newIntent(
                context = requireActivity(),
                questionId = questionId,
                solveCategory = PundaQuestionSolveActivity.QuestionSolveCategory.FAILED_QUESTION,
            ),
        )
    }

    /**
     * Callers pass a FailedQuestion's historyId here, and it is forwarded as solveHistoryId.
     */
    private fun openSolution(questionId: Int) {
        startActivity(
            PundaQuestionSolutionActivity.createIntent(
                context = requireActivity(),
                solveHistoryId = questionId,
            ),
        )
    }

    private fun createItemClickListener() = object : PundaFailedQuestionListAdapter.RetryCallback {
        // Despite its name, this callback handles an item tap and picks where to go based on the
        // item's historyId.
        override fun onRetry(position: Int, item: FailedQuestion?) {
            // A null item or one with no historyId goes straight to solving, possibly with a
            // null questionId.
            if (item?.historyId == null) {
                openSolve(item?.questionId)
            } else {
                showLastHistoryAlert(item)
            }
        }
    }

    private fun showLastHistoryAlert(failedQuestion: FailedQuestion) {
        // The ids follow list order, so position 0 in onChecked means solving again and position 1
        // means opening the solution.
        val itemList = listOf(
            CheckBoxItem(
                id = 0,
                title = getString(R.string.punda_question_last_history_alert_question),
                subTitle = null,
            ),
            CheckBoxItem(
                id = 1,
                title = getString(R.string.punda_question_last_history_alert_history),
                subTitle = null,
            ),
        )

        val dialog = SelectOptionDialog(requireActivity(), itemList).apply {
            setTitleText(getString(R.string.punda_question_last_history_alert_dialog))
            setNegativeButton(getString(R.string.btn_close))
            checkBoxCallBack = object : CheckBoxLayout.CheckBoxCallBack {
                override fun onUnchecked() {}

                override fun onChecked(position: Int?) {
                    // Any other position, including null, opens nothing, but the dialog is still
                    // dismissed below.
                    when (position) {
                        0 -> openSolve(failedQuestion.questionId)
                        // The dialog is only opened when historyId is non-null, so the
                        // assertion here relies on that check in the click listener.
                        1 -> openSolution(failedQuestion.historyId!!)
                        else -> {}
                    }
                    // The dialog closes after every choice, so one tap leads to at most one
                    // activity launch.
                    dismiss()
                }

                override fun shouldCheck(position: Int?): Boolean {
                    return false
                }
            }
        }
        dialog.show()
    }

    companion object
}
