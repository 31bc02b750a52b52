package com.tortario.qanda.mainV2.mainFeed.punda.list.ui

import adapter.PundaFailedQuestionListAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.cachedIn
import base.BaseBindingFragment
import com.tortario.punda.data.PundaRepository
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.RetryFooterAdapter
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout
import com.tortario.qanda.baseapp.ui.dialog.ListDialog
import com.tortario.qanda.databinding.FragPundaFailedQuestionAllBinding
import com.tortario.qanda.mainV2.mainFeed.punda.question.ui.PundaQuestionSolutionActivity
import com.tortario.qanda.mainV2.mainFeed.punda.question.ui.PundaQuestionSolveActivity
import javax.inject.Inject
import kotlinx.coroutines.launch
import model.FailedQuestion
import selection.SelectableItem

class PundaFailedQuestionAllFragment :
    BaseBindingFragment<FragPundaFailedQuestionAllBinding>(
        FragPundaFailedQuestionAllBinding::inflate
    ){

    companion object

    @Inject
    lateinit var pundaRepository: PundaRepository

    private lateinit var pundaFailedQuestionListAdapter: PundaFailedQuestionListAdapter

    private fun setUpTabs(){
        // Starts on the first tab because initPagingAdapter loads stream 1 by default.
        binding.firstTab.isSelected = true
        binding.firstTab.setOnClickListener {
            // Tapping the tab that is already selected does nothing, so the list is not reloaded.
            if(!binding.firstTab.isSelected){
                binding.firstTab.isSelected = true
                binding.secondTab.isSelected = false
                viewLifecycleOwner.lifecycleScope.launch {
                    // Clear the old tab's rows first so they don't stay on screen while the other
                    // stream's first page loads.
                    pundaFailedQuestionListAdapter.submitData(PagingData.empty())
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
                viewLifecycleOwner.lifecycleScope.launch {
                    pundaFailedQuestionListAdapter.submitData(PagingData.empty())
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
        // The footer's retry button re-runs the adapter's failed load.
        binding.recyclerView.adapter =
            pundaFailedQuestionListAdapter.withLoadStateFooter(
                RetryFooterAdapter { pundaFailedQuestionListAdapter.retry() }
            )

        viewLifecycleOwner.lifecycleScope.launch {
            pundaRepository
                .getFailedQuestionStream(1)
                .cachedIn(scope = lifecycleScope)
                .collect { pagingData ->
                    pundaFailedQuestionListAdapter.submitData(pagingData)
                }
        }

        // Toggles the empty view and the loading indicator
        pundaFailedQuestionListAdapter.addLoadStateListener { combinedLoadStates ->
            val isEmpty = combinedLoadStates.refresh is LoadState.Error &&
                    pundaFailedQuestionListAdapter.itemCount == 0

            // The empty layout shows only when the refresh failed and no rows are loaded. A
            // successful load with zero items keeps the category list visible.
            binding.emptyContainer.emptyLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE
            binding.failedQuestionAllCategory.visibility = if (isEmpty) View.GONE else View.VISIBLE

            // Follows the paging source's own refresh state rather than the combined one.
            if (combinedLoadStates.source.refresh is LoadState.Loading) showLoading()
            else hideLoading()
        }
    }

    private fun openQuestionSolution(historyId: Int) {
        startActivity(
            PundaQuestionSolutionActivity.intentFactory.createIntent(
                context = requireActivity(),
                historyId = historyId,
                isFromSearch = false
            )
        )
    }

    private fun openQuestionSolve(questionId: Int?) {
        startActivity(
            PundaQuestionSolveActivity.newIntent(
                context = requireActivity(),
                questionId = questionId,
                from = PundaQuestionSolveActivity.QuestionSolveCategory.FAILED_QUESTION
            )
        )
    }

    /**
     * Handles a tapped item. It solves the question again directly, or asks first when a past
     * attempt exists.
     */
    private fun createRetryCallback(): PundaFailedQuestionListAdapter.RetryCallback {
        return object : PundaFailedQuestionListAdapter.RetryCallback {
            override fun onRetry(position: Int, item: FailedQuestion?) {
                // A null item or an item with no history goes straight to solving, and questionId
                // may then be null.
                if (item?.historyId == null) {
                    openQuestionSolve(item?.questionId)
                } else {
                    showLastHistoryDialog(item)
                }
            }
        }
    }

    private fun showLastHistoryDialog(item: FailedQuestion) {
        val itemList = ArrayList<SelectableItem>().apply {
            add(
                SelectableItem(
                    index = 0,
                    title = getString(R.string.punda_question_last_history_alert_question)
                )
            )
            add(
                SelectableItem(
                    index = 1,
                    title = getString(R.string.punda_question_last_history_alert_history)
                )
            )
        }
        ListDialog(activity, itemList).apply {
            setTitle(getString(R.string.punda_question_last_history_alert_dialog))
            setCloseButtonText(getString(R.string.btn_close))
            setCheckBoxListener(object : CheckBoxLayout.Listener {
                override fun shouldIntercept(integer: Int?): Boolean {
                    return false
                }

                override fun onCheckChanged(integer: Int?) {
                }

                override fun onBind(checkBoxLayout: CheckBoxLayout?) {
                    checkBoxLayout?.reset()
                }

                override fun onSelected(integer: Int?) {
                    // These values match the SelectableItem indexes built above: 0 retries the
                    // question and 1 opens the last history.
                    when(integer){
                        0 -> openQuestionSolve(item.questionId)
                        // historyId is non-null here because this dialog is only opened when the
                        // tapped item has a history.
                        1 -> openQuestionSolution(item.historyId!!)
                    }
                    // Closes the dialog after any selection, including an index not handled above.
                    dismiss()
                }

            })
            show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpTabs()
        // The tab listeners use the adapter assigned here, which is set before any click can
        // arrive.
        initPagingAdapter()
        binding.emptyContainer.emptyButton.setOnClickListener {
            startActivity(
                PundaQuestionSolveActivity.newIntent(
                    requireContext(),
                    from = PundaQuestionSolveActivity.QuestionSolveCategory.DEFAULT
                )
            )
        }
    }
}
