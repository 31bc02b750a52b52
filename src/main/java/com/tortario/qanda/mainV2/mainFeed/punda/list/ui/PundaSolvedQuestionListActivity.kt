package com.tortario.qanda.mainV2.mainFeed.punda.list.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaQuestion
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.RetryFooterAdapter
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxDialog
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout
import com.tortario.qanda.mainV2.mainFeed.punda.question.ui.PundaQuestionSolutionActivity
import com.tortario.qanda.mainV2.mainFeed.punda.question.ui.PundaQuestionSolveActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityPundaSolvedQuestionListBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import listitem.SelectableItem
import punda.PundaQuestionPagingAdapter
import punda.PundaQuestionViewHolder

@AndroidEntryPoint(BaseActivity::class)
class PundaSolvedQuestionListActivity : Hilt_PundaSolvedQuestionListActivity() {
    /**
     * NONE is used because the binding is only accessed on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPundaSolvedQuestionListBinding.inflate(layoutInflater)
    }

    private lateinit var pundaQuestionPagingAdapter: PundaQuestionPagingAdapter

    @Inject
    lateinit var pundaRepository: PundaRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initTitle()
        initPagingAdapter()
        initButtons()

        // The empty-state button starts solving in the DEFAULT category, with no specific
        // question.
        binding.emptyContainer.emptyButton.setOnClickListener {
            startActivity(
                PundaQuestionSolveActivity.IntentFactory.newIntent(
                    context = this,
                    category = PundaQuestionSolveActivity.QuestionSolveCategory.DEFAULT
                )
            )
        }
    }

    private fun initButtons() {
        // Tab 1 starts selected to match the initial stream in initPagingAdapter, which also loads
        // baseSubjectId 1.
        binding.tab1.isSelected = true
        binding.tab1.setOnClickListener {
            // Taps on the tab that is already selected are ignored, so its stream is not collected
            // a second time.
            if (!binding.tab1.isSelected) {
                binding.tab1.isSelected = true
                binding.tab2.isSelected = false
                binding.tab3.isSelected = false
                lifecycleScope.launch {
                    // Clears the previous tab's items so they do not show under the newly selected
                    // tab while its first page loads.
                    pundaQuestionPagingAdapter.submitData(PagingData.empty())
                    pundaRepository.getLikePundaQuestionStream(baseSubjectId = 1)
                        .cachedIn(lifecycleScope)
                        .collect { pundaQuestionPagingAdapter.submitData(it) }
                }
            }
        }
        binding.tab2.setOnClickListener {
            if (!binding.tab2.isSelected) {
                binding.tab2.isSelected = true
                binding.tab1.isSelected = false
                binding.tab3.isSelected = false
                lifecycleScope.launch {
                    pundaQuestionPagingAdapter.submitData(PagingData.empty())
                    pundaRepository.getLikePundaQuestionStream(baseSubjectId = 2)
                        .cachedIn(lifecycleScope)
                        .collectLatest { pundaQuestionPagingAdapter.submitData(it) }
                }
            }
        }
        binding.tab3.setOnClickListener {
            if (!binding.tab3.isSelected) {
                binding.tab3.isSelected = true
                binding.tab1.isSelected = false
                binding.tab2.isSelected = false
                lifecycleScope.launch {
                    pundaQuestionPagingAdapter.submitData(PagingData.empty())
                    pundaRepository.getLikePundaQuestionStream(baseSubjectId = 3)
                        .cachedIn(lifecycleScope)
                        .collect { pundaQuestionPagingAdapter.submitData(it) }
                }
            }
        }
    }

    private fun initPagingAdapter() {
        pundaQuestionPagingAdapter = PundaQuestionPagingAdapter(createItemListener())
        // The footer's retry calls the adapter's retry, which re-runs the failed load.
        binding.recyclerView.adapter = pundaQuestionPagingAdapter.withLoadStateFooter(
            RetryFooterAdapter { pundaQuestionPagingAdapter.retry() }
        )

        lifecycleScope.launch {
            pundaRepository.getLikePundaQuestionStream(baseSubjectId = 1)
                .cachedIn(lifecycleScope)
                .collect { pagingData: PagingData<PundaQuestion> ->
                    pundaQuestionPagingAdapter.submitData(pagingData)
                }
        }

        // Scroll back to the top whenever a refresh has finished loading
        lifecycleScope.launch {
            // Only changes of the refresh state pass through, so append and prepend updates never
            // trigger a scroll. The list jumps to the top once per completed refresh, not on every
            // page load.
            pundaQuestionPagingAdapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect { binding.recyclerView.scrollToPosition(0) }
        }

        pundaQuestionPagingAdapter.addLoadStateListener {
            // An empty result only counts once the refresh has finished. While it is still
            // loading, itemCount is 0 as well, and the empty layout would flash.
            val isEmpty = it.refresh is LoadState.NotLoading &&
                    pundaQuestionPagingAdapter.itemCount == 0
            binding.emptyContainer.emptyLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE
            binding.solveQuestionCateory.isVisible = isEmpty.not()
            // Visibility follows the source refresh state rather than the combined one.
            binding.recyclerView.isVisible = it.source.refresh is LoadState.NotLoading
            if (it.source.refresh is LoadState.Loading) {
                showError()
            } else {
                hideError()
            }
        }
    }

    private fun initTitle() {
        setTitle(getString(R.string.punda_solved_question_list_activity))
    }

    private fun openSolution(questionId: Int) {
        startActivity(
            PundaQuestionSolutionActivity.IntentFactory.createIntent(
                context = this,
                questionId = questionId,
                false
            )
        )
    }

    /**
     * Solving opened from this list is tagged as SOLVED_QUESTION.
     */
    private fun openSolve(questionId: Int) {
        startActivity(
            PundaQuestionSolveActivity.IntentFactory.newIntent(
                context = this,
                questionId = questionId,
                category = PundaQuestionSolveActivity.QuestionSolveCategory.SOLVED_QUESTION
            )
        )
    }

    private fun createItemListener() =
        object : PundaQuestionViewHolder.RelatedQuestionListener {
            override fun onClick(position: Int, question: PundaQuestion) {
                // A question with no previous attempt opens straight into solving. Otherwise the
                // user chooses between solving again and viewing the last history.
                if (question.lastHistoryId == null) {
                    openSolve(questionId = question.id)
                } else {
                    showLastHistoryDialog(question)
                }
            }
        }

    private fun showLastHistoryDialog(question: PundaQuestion) {
        // The ids 0 and 1 are the values that onItemSelected receives below.
        val items = listOf(
            SelectableItem(
                0,
                getString(R.string.punda_question_last_history_alert_question)
            ),
            SelectableItem(
                1,
                getString(R.string.punda_question_last_history_alert_history)
            )
        )

        CheckBoxDialog(this@PundaSolvedQuestionListActivity, items).apply {
            setTitle(getString(R.string.punda_question_last_history_alert_dialog))
            setPositiveText(getString(R.string.btn_close))

            setListener(object : CheckBoxLayout.Listener {
                override fun onLayoutReady(layout: CheckBoxLayout?) {
                    layout?.clear()
                }

                override fun onItemSelected(value: Int?) {
                    when (value) {
                        0 -> {
                            openSolve(questionId = question.id)
                        }
                        1 -> {
                            // lastHistoryId is not null here, because this dialog is only opened
                            // from onClick when lastHistoryId is set.
                            openSolution(questionId = question.lastHistoryId!!)
                        }
                    }
                    // The dialog closes after any selection, including values other than 0 or 1.
                    dismiss()
                }

                override fun onItemChecked(value: Int?) {
                }

                override fun onItemDisabled(value: Int?): Boolean {
                    return false
                }
            })
        }.also { showDialog(it) }.show()
    }

    companion object {
    }
}
