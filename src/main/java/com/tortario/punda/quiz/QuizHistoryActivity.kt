/*
 * Shows the user's quiz history as a paged list that opens a result screen for any tapped entry.
 * On creation it wires the adapter to a load-state footer and an empty-view listener. It then
 * collects the view model's PagingData stream into the adapter, and scrolls to the top each time a
 * refresh finishes. Adapter events are forwarded to the injected tracker.
 */
package com.tortario.punda.quiz

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import com.tortario.punda.R
import com.tortario.punda.databinding.ActivityQuizHistoryBinding
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import com.tortario.qanda.log.tracker.FirebaseTracker
import com.tortario.qanda.log.tracker.logEvent

@AndroidEntryPoint(BaseMVVMActivity::class)
class QuizHistoryActivity :
    Hilt_QuizHistoryActivity<ActivityQuizHistoryBinding, QuizHistoryViewModel>() {

    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    override val layoutResId: Int = R.layout.activity_quiz_history

    override val viewModel: QuizHistoryViewModel by viewModels()

    /**
     * Built lazily, on first use in onCreate. The tracker lambda spreads the received list of
     * pairs into logEvent's vararg parameter. Taps open QuizResultActivity with isHistoryEntered
     * set to true.
     */
    private val quizHistoryAdapter: QuizHistoryAdapter by lazy {
        QuizHistoryAdapter(
            onItemClick = {
                startActivity(
                    QuizResultActivity.createIntent(
                        this@QuizHistoryActivity,
                        it,
                        isHistoryEntered = true
                    )
                )
            },
            tracker = { key, pairsAsList ->
                firebaseTracker.logEvent(key, *pairsAsList.toTypedArray())
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)

        // The footer adapter wraps the list adapter and shows the append load state. Its retry
        // action calls retry() on the paging adapter to repeat a failed load.
        binding.recv.adapter = quizHistoryAdapter.withLoadStateFooter(
            PagingLoadStateAdapter { quizHistoryAdapter.retry() }
        )
        // The empty layout shows only when the refresh is done (NotLoading) and the adapter holds
        // no items; any other state keeps the list visible.
        quizHistoryAdapter.addLoadStateListener { loadStates ->
            val isEmpty = loadStates.refresh is LoadState.NotLoading &&
                    quizHistoryAdapter.itemCount == 0
            updateEmptyView(isEmpty)
        }

        lifecycleScope.launch {
            // Because submitData suspends while a generation is displayed, collectLatest cancels
            // that call when a newer PagingData arrives.
            viewModel.loadQuizHistory().collectLatest {
                quizHistoryAdapter.submitData(it)
            }
        }

        // Jump back to the first item whenever the refresh state changes to NotLoading
        lifecycleScope.launch {
            // distinctUntilChangedBy passes only changes of the refresh state, so repeated
            // emissions while it stays NotLoading do not scroll again.
            quizHistoryAdapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter {
                    it.refresh is LoadState.NotLoading
                }
                .collect {
                    binding.recv.scrollToPosition(0)
                }
        }
    }

    /**
     * Exactly one of emptyLayout and recv is visible. For example, true hides the list and shows
     * the empty layout.
     */
    fun updateEmptyView(isEmpty: Boolean) {
        binding.emptyLayout.isVisible = isEmpty
        binding.recv.isVisible = !isEmpty
    }

    companion object {
        /**
         * NEW_TASK allows starting from a non-activity context. CLEAR_TOP finishes any activities
         * above an existing instance in the task.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, QuizHistoryActivity::class.java).setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            )
    }
}
