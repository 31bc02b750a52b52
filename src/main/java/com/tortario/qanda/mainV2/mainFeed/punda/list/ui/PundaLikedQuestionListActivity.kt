/*
 * Shows the user's liked questions as a paged list split into three category tabs, and sends a
 * tapped question either to solving or to its last solution. onCreate sets the content view and
 * title, then wires the tab listeners and finally builds the paging adapter. Tab clicks can only
 * arrive after onCreate returns, when the lateinit adapter is already set. Each tab switch cancels
 * the job in categoryJob and starts collecting the repository stream for category 1, 2 or 3, so
 * one stream feeds the adapter at a time. A load-state listener toggles the empty layout and the
 * tab bar, while a separate collector scrolls to the top after each finished refresh.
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
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaQuestion
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxItem
import com.tortario.qanda.baseapp.ui.dialog.SelectOptionDialog
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import util.showToast
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout
import com.tortario.qanda.databinding.ActivityPundaLikedQuestionListBinding
import com.tortario.qanda.mainV2.mainFeed.punda.question.ui.PundaQuestionSolutionActivity
import com.tortario.qanda.mainV2.mainFeed.punda.question.ui.PundaQuestionSolveActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import javax.inject.Inject
import questionlist.PundaQuestionAdapter
import relatedquestion.RelatedQuestionAdapter

@AndroidEntryPoint(BaseActivity::class)
class PundaLikedQuestionListActivity(
): Hilt_PundaLikedQuestionListActivity() {

    /**
     * No locking is needed because every access shown runs on the main thread. The first access is
     * in setContentView in onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPundaLikedQuestionListBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var pundaRepository: PundaRepository

    /**
     * Assigned in initPagingAdapter, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pundaQuestionListAdapter: PundaQuestionAdapter

    /**
     * Holds the coroutine collecting the selected category's stream, and is replaced on every tab
     * switch so the old stream stops submitting pages.
     */
    private var categoryJob: Job? = null

    private fun initButtons() = binding.run {
        // Starts selected to match the category-1 stream that initPagingAdapter launches.
        firstCategory.isSelected = true

        firstCategory.setOnClickListener(::onFirstCategoryClick)
        secondCategory.setOnClickListener(::onSecondCategoryClick)
        thirdCategory.setOnClickListener(::onThirdCategoryClick)
    }

    private fun onFirstCategoryClick(view: View) {
        // Tapping the tab that is already selected returns early, so the running stream is not
        // restarted and the list keeps its position.
        if (binding.firstCategory.isSelected) {
            return
        }

        binding.firstCategory.isSelected = true
        binding.secondCategory.isSelected = false
        binding.thirdCategory.isSelected = false

        // Cancelling first keeps a late page from the previous category from overwriting the new
        // one.
        categoryJob?.cancel()
        categoryJob = lifecycleScope.launch {
            // Clears the previous category's rows right away, so they are not shown while the new
            // stream's first page loads.
            pundaQuestionListAdapter.submitData(PagingData.empty())
            // cachedIn(this) ties the page cache to this launched coroutine, so cancelling
            // categoryJob on the next switch also drops the cache.
            pundaRepository.getLikePundaQuestionStream(1)
                .cachedIn(this)
                .collect {
                    pundaQuestionListAdapter.submitData(it)
                }
        }
    }

    /**
     * Same flow as the first tab, but for category 2.
     */
    private fun onSecondCategoryClick(view: View) {
        if (binding.secondCategory.isSelected) {
            return
        }

        binding.secondCategory.isSelected = true
        binding.firstCategory.isSelected = false
        binding.thirdCategory.isSelected = false

        categoryJob?.cancel()
        categoryJob = lifecycleScope.launch {
            pundaQuestionListAdapter.submitData(PagingData.empty())
            pundaRepository.getLikePundaQuestionStream(2)
                .cachedIn(this)
                .collect {
                    pundaQuestionListAdapter.submitData(it)
                }
        }
    }

    /**
     * Same flow as the first tab, but for category 3.
     */
    private fun onThirdCategoryClick(view: View) {
        if (binding.thirdCategory.isSelected) {
            return
        }

        binding.thirdCategory.isSelected = true
        binding.firstCategory.isSelected = false
        binding.secondCategory.isSelected = false

        categoryJob?.cancel()
        categoryJob = lifecycleScope.launch {
            pundaQuestionListAdapter.submitData(PagingData.empty())
            pundaRepository.getLikePundaQuestionStream(3)
                .cachedIn(this)
                .collect {
                    pundaQuestionListAdapter.submitData(it)
                }
        }
    }

    private fun onNewQuestionClick(view: View) {
        startActivity(PundaQuestionSolveActivity.newIntent(
            context = this,
            solveCategory = PundaQuestionSolveActivity.QuestionSolveCategory.DEFAULT
        ))
    }

    private fun initPagingAdapter() {
        pundaQuestionListAdapter = PundaQuestionAdapter(createItemClickListener())
        binding.recyclerView.adapter = pundaQuestionListAdapter.withLoadStateFooter(
            footer = PagingLoadStateAdapter { pundaQuestionListAdapter.retry() }
        )

        // Kept in categoryJob so the first tab switch cancels this initial category-1 collection.
        categoryJob = lifecycleScope.launch {
            pundaRepository.getLikePundaQuestionStream(1)
                .cachedIn(this)
                .collect {
                    pundaQuestionListAdapter.submitData(it)
                }
        }

        // Scroll back to the top whenever a refresh has finished
        lifecycleScope.launch {
            // Keying on refresh alone ignores updates where only append or prepend changes, so
            // loading later pages does not jump the list back to the top.
            pundaQuestionListAdapter.loadStateFlow
                .distinctUntilChangedBy { loadStates -> loadStates.refresh }
                .filter { loadStates -> loadStates.refresh is LoadState.NotLoading }
                .collect { binding.recyclerView.scrollToPosition(0) }
        }

        pundaQuestionListAdapter.addLoadStateListener {
            // The list counts as empty only after a refresh completes with no items, so the empty
            // layout stays hidden while the first page is loading.
            val isEmptyList = it.refresh is LoadState.NotLoading && pundaQuestionListAdapter.itemCount == 0

            binding.emptyContainer.emptyLayout.isVisible = isEmptyList
            // The category tabs are hidden only while the first category is empty; on another
            // category they stay visible so the user can switch back.
            binding.likeQuestionCategory.isGone = isEmptyList && binding.firstCategory.isSelected

            // This checks the source's own refresh state, and the toast appears on every listener
            // call while that state is an error.
            if (it.source.refresh is LoadState.Error) {
                showToast(R.string.error_retry)
            }
        }
    }

    private fun setScreenTitle() {
        title = getString(R.string.punda_liked_question_list_activity)
    }

    private fun openSolution(historyId: Int) {
        startActivity(PundaQuestionSolutionActivity.createIntent(
            this,
            historyId,
            false
        ))
    }

    private fun openSolve(questionId: Int) {
        startActivity(PundaQuestionSolveActivity.newIntent(
            context = this,
            questionId = questionId,
            solveCategory = PundaQuestionSolveActivity.QuestionSolveCategory.LIKED_QUESTION
        ))
    }

    /**
     * A question with no lastHistoryId has never been attempted, so it opens straight into
     * solving; any other question offers the choice dialog.
     */
    private fun createItemClickListener() = object : RelatedQuestionAdapter.RelatedQuestionListener {
        override fun onQuestionClick(id: Int, question: PundaQuestion) {
            val questionId = question.id

            if (question.lastHistoryId == null) {
                openSolve(questionId)
            } else {
                showLastHistoryDialog(question)
            }
        }
    }

    private fun showLastHistoryDialog(question: PundaQuestion) {
        // The ids 0 and 1 are the values onChecked receives to pick between solving again and
        // viewing the last solution.
        val items = arrayOf(
            CheckBoxItem(
                0,
                getString(R.string.punda_question_last_history_alert_question),
                null
            ),
            CheckBoxItem(
                1,
                getString(R.string.punda_question_last_history_alert_history),
                null
            ),
        )

        val dialog = SelectOptionDialog(
            this,
            items.toList()
        ).apply {
            setTitleText(getString(R.string.punda_question_last_history_alert_dialog))
            setNegativeButton(getString(R.string.btn_close))
            checkBoxCallBack =
                object : CheckBoxLayout.CheckBoxCallBack{
                    override fun shouldCheck(integer: Int?): Boolean = false
                    // Both choices dismiss the dialog. The !! in case 1 relies on this dialog
                    // being shown only when lastHistoryId was non-null in createItemClickListener.
                    override fun onChecked(integer: Int?) {
                        when(integer){
                            0 -> {
                                openSolve(question.id)
                            }
                            1->{
                                openSolution(question.lastHistoryId!!)
                            }
                        }
                        dismiss()
                    }
                    override fun onUnchecked() { }
                }
        }

        this.dialog = dialog
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setScreenTitle()
        initButtons()
        initPagingAdapter()

        // The empty-state button opens the default solve flow without a question id, unlike
        // openSolve, which passes LIKED_QUESTION and an id.
        binding.emptyContainer.solveButton.setOnClickListener(::onNewQuestionClick)
    }

    companion object
}
