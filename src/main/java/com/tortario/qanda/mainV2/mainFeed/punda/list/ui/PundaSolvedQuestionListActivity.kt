/*
 * Shows a paged list of the user's solved questions, split across three tabs that each load the
 * repository stream for category 1, 2 or 3. Only one stream job runs at a time: a tab switch
 * cancels it, clears the adapter and starts the stream for the new tab. A load-state listener
 * switches between the list, the empty layout and a progress dialog. Tapping a question opens it
 * to solve, or, if it has a last history, asks first whether to re-solve it or view that history's
 * solution.
 */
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
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxItem
import com.tortario.qanda.baseapp.ui.dialog.SelectOptionDialog
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout
import com.tortario.qanda.mainV2.mainFeed.punda.question.ui.PundaQuestionSolutionActivity
import com.tortario.qanda.mainV2.mainFeed.punda.question.ui.PundaQuestionSolveActivity
import dagger.hilt.android.AndroidEntryPoint
import com.tortario.qanda.databinding.ActivityPundaSolvedQuestionListBinding
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import questionlist.PundaQuestionAdapter
import relatedquestion.RelatedQuestionAdapter

@AndroidEntryPoint(BaseActivity::class)
class PundaSolvedQuestionListActivity : Hilt_PundaSolvedQuestionListActivity() {
    /**
     * Uses NONE because the binding is only touched on the main thread, first in onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPundaSolvedQuestionListBinding.inflate(layoutInflater)
    }

    /**
     * Created in initPagingAdapter, which must run before initButtons because the tab listeners
     * use this adapter.
     */
    private lateinit var pundaQuestionPagingAdapter: PundaQuestionAdapter

    /**
     * Holds the coroutine collecting the current tab's stream, so that a tab switch can cancel it
     * before starting the next one.
     */
    private var streamJob: Job? = null

    @Inject
    lateinit var pundaRepository: PundaRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initTitle()
        initPagingAdapter()
        initButtons()

        // The empty-state button starts a fresh solve session with the DEFAULT category, not a
        // solved question.
        binding.emptyContainer.emptyButton.setOnClickListener {
            startActivity(
                PundaQuestionSolveActivity.newIntent(
                    context = this,
                    solveCategory = PundaQuestionSolveActivity.QuestionSolveCategory.DEFAULT
                )
            )
        }
    }

    private fun initButtons() {
        // Tab 1 starts selected to match the category-1 stream that initPagingAdapter already
        // launched.
        binding.tab1.isSelected = true
        binding.tab1.setOnClickListener {
            // Tapping the tab that is already selected does nothing, so its list is not reloaded.
            if (!binding.tab1.isSelected) {
                binding.tab1.isSelected = true
                binding.tab2.isSelected = false
                binding.tab3.isSelected = false
                // Cancelling the old job also ends the cachedIn cache, because that cache is
                // scoped to the coroutine that gets cancelled.
                streamJob?.cancel()
                streamJob = lifecycleScope.launch {
                    // Clears the previous tab's items so they are not shown while the new
                    // category's first page loads.
                    pundaQuestionPagingAdapter.submitData(PagingData.empty())
                    // The argument is the tab's category: 1, 2 or 3, matching tab1 to tab3.
                    pundaRepository.getSolvedQuestionStream(1)
                        .cachedIn(this)
                        .collect { pundaQuestionPagingAdapter.submitData(it) }
                }
            }
        }
        binding.tab2.setOnClickListener {
            if (!binding.tab2.isSelected) {
                binding.tab2.isSelected = true
                binding.tab1.isSelected = false
                binding.tab3.isSelected = false
                streamJob?.cancel()
                streamJob = lifecycleScope.launch {
                    pundaQuestionPagingAdapter.submitData(PagingData.empty())
                    pundaRepository.getSolvedQuestionStream(2)
                        .cachedIn(this)
                        .collectLatest { pundaQuestionPagingAdapter.submitData(it) }
                }
            }
        }
        binding.tab3.setOnClickListener {
            if (!binding.tab3.isSelected) {
                binding.tab3.isSelected = true
                binding.tab1.isSelected = false
                binding.tab2.isSelected = false
                streamJob?.cancel()
                streamJob = lifecycleScope.launch {
                    pundaQuestionPagingAdapter.submitData(PagingData.empty())
                    pundaRepository.getSolvedQuestionStream(3)
                        .cachedIn(this)
                        .collect { pundaQuestionPagingAdapter.submitData(it) }
                }
            }
        }
    }

    private fun initPagingAdapter() {
        pundaQuestionPagingAdapter = PundaQuestionAdapter(createItemListener())
        // The footer adapter shows append load states, and its retry action calls retry on the
        // paging adapter.
        binding.recyclerView.adapter = pundaQuestionPagingAdapter.withLoadStateFooter(
            PagingLoadStateAdapter { pundaQuestionPagingAdapter.retry() }
        )

        // The first load, for category 1, runs before any tab is tapped and is stored in streamJob
        // so the first tab switch can cancel it.
        streamJob = lifecycleScope.launch {
            pundaRepository.getSolvedQuestionStream(1)
                .cachedIn(this)
                .collect { pagingData: PagingData<PundaQuestion> ->
                    pundaQuestionPagingAdapter.submitData(pagingData)
                }
        }

        // Scroll back to the top whenever a refresh has finished loading
        lifecycleScope.launch {
            // distinctUntilChangedBy makes the scroll happen once per refresh change, not on every
            // append or prepend update. For example, NotLoading → Loading → NotLoading scrolls
            // once, when the refresh ends.
            pundaQuestionPagingAdapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect { binding.recyclerView.scrollToPosition(0) }
        }

        pundaQuestionPagingAdapter.addLoadStateListener {
            // Empty means the combined refresh state has finished and no items were loaded; the
            // category tabs are hidden in that case.
            val isEmpty = it.refresh is LoadState.NotLoading &&
                    pundaQuestionPagingAdapter.itemCount == 0
            binding.emptyContainer.emptyLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE
            binding.solveQuestionCateory.isVisible = isEmpty.not()
            // These two checks read the source refresh state, not the combined one, so the list
            // stays hidden and the progress dialog stays up only while the PagingSource itself is
            // refreshing.
            binding.recyclerView.isVisible = it.source.refresh is LoadState.NotLoading
            if (it.source.refresh is LoadState.Loading) {
                showProgressDialog(false)
            } else {
                dismissProgressDialog()
            }
        }
    }

    private fun initTitle() {
        title = getString(R.string.punda_solved_question_list_activity)
    }

    /**
     * The id given here is a solve-history id; the only caller passes the question's
     * lastHistoryId.
     */
    private fun openSolution(questionId: Int) {
        startActivity(
            PundaQuestionSolutionActivity.createIntent(
                context = this,
                solveHistoryId = questionId,
                false
            )
        )
    }

    /**
     * Opens the question with the SOLVED_QUESTION category, unlike the DEFAULT session started
     * from the empty state.
     */
    private fun openSolve(questionId: Int) {
        startActivity(
            PundaQuestionSolveActivity.newIntent(
                context = this,
                questionId = questionId,
                solveCategory = PundaQuestionSolveActivity.QuestionSolveCategory.SOLVED_QUESTION
            )
        )
    }

    private fun createItemListener() =
        object : RelatedQuestionAdapter.RelatedQuestionListener {
            override fun onQuestionClick(id: Int, question: PundaQuestion) {
                // With no history there is nothing to review, so the question opens straight to
                // solving; otherwise the user chooses in a dialog.
                if (question.lastHistoryId == null) {
                    openSolve(questionId = question.id)
                } else {
                    showLastHistoryDialog(question)
                }
            }
        }

    private fun showLastHistoryDialog(question: PundaQuestion) {
        // The item ids 0 and 1 are the values that onChecked below branches on.
        val items = listOf(
            CheckBoxItem(
                0,
                getString(R.string.punda_question_last_history_alert_question),
                null
            ),
            CheckBoxItem(
                1,
                getString(R.string.punda_question_last_history_alert_history),
                null
            )
        )

        SelectOptionDialog(this@PundaSolvedQuestionListActivity, items).apply {
            setTitleText(getString(R.string.punda_question_last_history_alert_dialog))
            setNegativeButton(getString(R.string.btn_close))

            // Any choice, including a null value, closes the dialog after its action runs.
            checkBoxCallBack = object : CheckBoxLayout.CheckBoxCallBack {
                override fun onChecked(value: Int?) {
                    when (value) {
                        0 -> {
                            openSolve(questionId = question.id)
                        }
                        1 -> {
                            // The !! relies on this dialog only being opened when lastHistoryId is
                            // not null.
                            openSolution(questionId = question.lastHistoryId!!)
                        }
                    }
                    dismiss()
                }

                override fun onUnchecked() {
                }

                override fun shouldCheck(value: Int?): Boolean {
                    return false
                }
            }
        }.also { dialog = it }.show()
    }

    companion object {
    }
}
