/*
 * Shows a paged list of failed questions in two tabs, each backed by a repository stream requested
 * with 1 or 2. Switching tabs cancels the job in streamJob, clears the adapter and starts
 * collecting the other stream, so only one stream feeds the adapter at a time. A load-state
 * listener drives the empty view, the tab bar and the progress dialog. A row's retry action either
 * opens the solve screen directly or, when the row has a history id, asks through a dialog whether
 * to solve again or view the last solution.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.list.ui

import adapter.PundaFailedQuestionListAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import com.tortario.punda.data.PundaRepository
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxItem
import com.tortario.qanda.baseapp.ui.dialog.SelectOptionDialog
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout
import com.tortario.qanda.databinding.FragPundaFailedQuestionAllBinding
import com.tortario.qanda.mainV2.mainFeed.punda.question.ui.PundaQuestionSolutionActivity
import com.tortario.qanda.mainV2.mainFeed.punda.question.ui.PundaQuestionSolveActivity
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.tortario.punda.entity.FailedQuestion

@AndroidEntryPoint(BaseFragment::class)
class PundaFailedQuestionAllFragment :
    Hilt_PundaFailedQuestionAllFragment<FragPundaFailedQuestionAllBinding>(
        FragPundaFailedQuestionAllBinding::inflate
    ){

    companion object

    @Inject
    lateinit var pundaRepository: PundaRepository

    /**
     * Created in initPagingAdapter; the tab click handlers read it, which works because clicks
     * only arrive after onViewCreated has run both setup calls.
     */
    private lateinit var pundaFailedQuestionListAdapter: PundaFailedQuestionListAdapter

    /**
     * Holds the coroutine collecting the current tab's stream; it is replaced on each tab switch
     * after the old one is cancelled.
     */
    private var streamJob: Job? = null

    private fun setUpTabs(){
        binding.firstTab.isSelected = true
        binding.firstTab.setOnClickListener {
            // Clicking the tab that is already selected does nothing, so the stream is not
            // restarted.
            if(!binding.firstTab.isSelected){
                binding.firstTab.isSelected = true
                binding.secondTab.isSelected = false
                streamJob?.cancel()
                streamJob = viewLifecycleOwner.lifecycleScope.launch {
                    // Clearing the list first keeps the previous tab's rows from staying on screen
                    // while the new stream loads.
                    pundaFailedQuestionListAdapter.submitData(PagingData.empty())
                    // The first tab requests stream 1, the same value the initial load in
                    // initPagingAdapter uses.
                    pundaRepository.getFailedQuestionStream(1)
                        .cachedIn(scope = lifecycleScope)
                        .collect { pagingData ->
                            pundaFailedQuestionListAdapter.submitData(pagingData)
                        }
                }
            }
        }
        binding.secondTab.setOnClickListener {
            if(!binding.secondTab.isSelected){
                binding.secondTab.isSelected = true
                binding.firstTab.isSelected = false
                streamJob?.cancel()
                streamJob = viewLifecycleOwner.lifecycleScope.launch {
                    pundaFailedQuestionListAdapter.submitData(PagingData.empty())
                    // The second tab requests stream 2; otherwise this handler mirrors the first
                    // tab's.
                    pundaRepository.getFailedQuestionStream(2)
                        .cachedIn(scope = lifecycleScope)
                        .collect { pagingData ->
                            pundaFailedQuestionListAdapter.submitData(pagingData)
                        }
                }
            }
        }
    }

    private fun initPagingAdapter() {
        pundaFailedQuestionListAdapter = PundaFailedQuestionListAdapter(createRetryCallback())
        // The footer shows the append load state at the end of the list, and its retry action asks
        // the paging adapter to retry the failed load.
        binding.recyclerView.adapter =
            pundaFailedQuestionListAdapter.withLoadStateFooter(
                PagingLoadStateAdapter { pundaFailedQuestionListAdapter.retry() }
            )

        // The initial stream for the first tab is kept in streamJob so the first tab switch can
        // cancel it.
        streamJob = viewLifecycleOwner.lifecycleScope.launch {
            pundaRepository
                .getFailedQuestionStream(1)
                .cachedIn(scope = lifecycleScope)
                .collect { pagingData ->
                    pundaFailedQuestionListAdapter.submitData(pagingData)
                }
        }

        // Toggles the empty view and the loading indicator
        pundaFailedQuestionListAdapter.addLoadStateListener { combinedLoadStates ->
            val isEmpty = combinedLoadStates.refresh is LoadState.NotLoading &&
                    pundaFailedQuestionListAdapter.itemCount == 0

            // The empty layout shows only when the refresh finished and no rows are loaded. The
            // category tabs are hidden only while the first tab is empty; on the second tab they
            // stay visible so the user can switch back.
            binding.emptyContainer.emptyLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE
            // For example, an empty second tab shows the empty layout but keeps the tabs, while an
            // empty first tab hides them as well.
            binding.failedQuestionAllCategory.visibility =
                if (isEmpty && binding.firstTab.isSelected) View.GONE else View.VISIBLE

            // Only the source refresh is checked, so appending further pages does not show the
            // dialog.
            if (combinedLoadStates.source.refresh is LoadState.Loading) showProgressDialog(false)
            else dismissProgressDialog()
        }
    }

    private fun openQuestionSolution(historyId: Int) {
        startActivity(
            PundaQuestionSolutionActivity.createIntent(
                context = requireActivity(),
                solveHistoryId = historyId,
            )
        )
    }

    private fun openQuestionSolve(questionId: Int?) {
        startActivity(
            PundaQuestionSolveActivity.newIntent(
                context = requireActivity(),
                questionId = questionId,
                solveCategory = PundaQuestionSolveActivity.QuestionSolveCategory.FAILED_QUESTION
            )
        )
    }

    /**
     * Routes a row's retry action by its history id: a row with a null historyId opens the solve
     * screen for its questionId, and a row with a historyId opens the choice dialog. A null item
     * also takes the first branch and passes a null question id.
     */
    private fun createRetryCallback(): PundaFailedQuestionListAdapter.RetryCallback {
        return object : PundaFailedQuestionListAdapter.RetryCallback {
            override fun onRetry(position: Int, item: FailedQuestion?) {
                if (item?.historyId == null) {
                    openQuestionSolve(item?.questionId)
                } else {
                    showLastHistoryDialog(item)
                }
            }
        }
    }

    private fun showLastHistoryDialog(item: FailedQuestion) {
        // The ids 0 and 1 given here are the values matched in onChecked below.
        val itemList = ArrayList<CheckBoxItem>().apply {
            add(
                CheckBoxItem(
                    id = 0,
                    title = getString(R.string.punda_question_last_history_alert_question),
                    subTitle = null
                )
            )
            add(
                CheckBoxItem(
                    id = 1,
                    title = getString(R.string.punda_question_last_history_alert_history),
                    subTitle = null
                )
            )
        }
        SelectOptionDialog(requireActivity(), itemList).apply {
            setTitleText(getString(R.string.punda_question_last_history_alert_dialog))
            setNegativeButton(getString(R.string.btn_close))
            checkBoxCallBack = object : CheckBoxLayout.CheckBoxCallBack {
                override fun shouldCheck(checkBoxId: Int?): Boolean {
                    return false
                }

                override fun onUnchecked() {
                }

                override fun onChecked(integer: Int?) {
                    when(integer){
                        0 -> openQuestionSolve(item.questionId)
                        // historyId is non-null here because this dialog is only opened from the
                        // branch of onRetry where historyId was not null.
                        1 -> openQuestionSolution(item.historyId!!)
                    }
                    // The dialog closes after either choice; any other id closes it without
                    // navigating.
                    dismiss()
                }

            }
            show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpTabs()
        initPagingAdapter()
        // The empty-state button opens the solve screen in the DEFAULT category without a question
        // id.
        binding.emptyContainer.emptyButton.setOnClickListener {
            startActivity(
                PundaQuestionSolveActivity.newIntent(
                    requireContext(),
                    solveCategory = PundaQuestionSolveActivity.QuestionSolveCategory.DEFAULT
                )
            )
        }
    }
}
