package com.tortario.punda.quiz

import adapter.QuizHistoryAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.tortario.punda.R
import com.tortario.qanda.baseapp.ui.RetryFooterAdapter
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityQuizHistoryBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import m6.n_2
import tracker.FirebaseTracker

@AndroidEntryPoint
class QuizHistoryActivity :
    Hilt_QuizHistoryActivity<ActivityQuizHistoryBinding, QuizHistoryViewModel>() {

    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    override val layoutResId: Int = R.layout.activity_quiz_history

    override val viewModel: QuizHistoryViewModel by viewModels()

    private val quizHistoryAdapter: QuizHistoryAdapter by lazy {
        QuizHistoryAdapter(
            onItemClick = {
                startActivity(
                    QuizResultActivity.createIntent(
                        this@QuizHistoryActivity,
                        it,
                        fromHistory = true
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

        binding.recv.adapter = quizHistoryAdapter.t(
            RetryFooterAdapter { quizHistoryAdapter.p() }
        )
        // The empty layout shows only when c() is n_2.c_2 and the adapter holds no items; any
        // other state keeps the list visible.
        quizHistoryAdapter.k { loadStates ->
            val isEmpty = loadStates.c() is n_2.c_2 &&
                    quizHistoryAdapter.itemCount == 0
            updateEmptyView(isEmpty)
        }

        lifecycleScope.launch {
            // collectLatest cancels a pending submitData when the view model emits newer data.
            viewModel.loadQuizHistory().collectLatest {
                quizHistoryAdapter.submitData(it)
            }
        }

        // Jump back to the first item whenever the load state changes to n_2.c_2
        lifecycleScope.launch {
            // distinctUntilChangedBy passes only changes of c(), so repeated emissions while it
            // stays n_2.c_2 do not scroll again.
            quizHistoryAdapter.loadStateFlow
                .distinctUntilChangedBy { it.c() }
                .filter {
                    it.c() is n_2.c_2
                }
                .collect {
                    binding.recv.s1(0)
                }
        }
    }

    /**
     * The list and the empty layout are always set to opposite visibility.
     */
    fun updateEmptyView(isEmpty: Boolean) {
        binding.emptyLayout.isVisible = isEmpty
        binding.recv.isVisible = !isEmpty
    }

    companion object {
        /**
         * CLEAR_TOP finishes activities above an existing instance in the task instead of stacking
         * another.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, QuizHistoryActivity::class.java).setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            )
    }
}
