/*
 * Shows a paged list of reviewed questions for one teacher, whose id arrives as a Long intent
 * extra. Pages come from the view model's paging source factory and are cached in the view model
 * scope. They are then submitted to a ReviewListAdapter that has a retry footer. Each row shows
 * the accepted answer's review message, formatted and colored differently when the signed-in user
 * asked the question. A load-state listener swaps the list for an empty view when a finished
 * refresh yields no rows.
 */
package com.tortario.qanda.teacher.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.databinding.ItemReviewBinding
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.baseapp.ui.SimpleDividerItemDecoration
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.QandaScreen
import com.tortario.qanda.baseapp.util.trackScreen
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.databinding.ActvReviewListBinding
import com.tortario.qanda.domain.qna.model.ShortQuestion
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class TeacherReviewListActivity : Hilt_TeacherReviewListActivity() {

    /**
     * Constant true, so isContactActivity below also always reports true.
     */
    val isReviewEnabled
        get() = true

    private val viewModel: TeacherReviewViewModel by viewModels()

    /**
     * Inflated on first access, which is setContentView in onCreate; NONE skips locking because
     * only the main thread touches it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvReviewListBinding.inflate(layoutInflater)
    }

    override val isContactActivity: Boolean
        get() = isReviewEnabled

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        trackScreen(QandaScreen.teacher_review)
        setupToolbar(binding.toolbarBasicLayout.toolbar)

        // -1 marks a missing extra; the return keeps the rest of setup from running after
        // finish().
        val teacherId = intent.getLongExtra(BUNDLE_KEY_TEACHER_ID, -1L)
        if (teacherId == -1L) {
            showToast(R.string.error_occurred)
            finish()
            return
        }
        val adapter = ReviewListAdapter(object : ReviewListAdapter.Callback {
            override fun bind(shortQuestion: ShortQuestion, binding: ItemReviewBinding) {
                with(binding) {
                    with(this@TeacherReviewListActivity) {
                        val message = shortQuestion.acceptedAnswer?.reviewMessage

                        // Both null and an empty string count as no message, which hides the
                        // rating text.
                        val messageExists = message.isNullOrEmpty().not()
                        txtvRating.visibility = if (messageExists) View.VISIBLE else View.GONE

                        // A missing author or user id becomes 0, so the row counts as the user's
                        // own only if getUserId also returns 0.
                        val questionOwnerId = shortQuestion.author?.userId ?: 0L
                        val isMyQuestion = viewModel.userIdUseCase.getUserId() == questionOwnerId

                        if (isMyQuestion) {
                            txtvRating.setTextColor(
                                ContextCompat.getColor(this@TeacherReviewListActivity, R.color.colorPrimary)
                            )
                            if (messageExists) {
                                txtvRating.text = getString(R.string.answer_review_from_others, message)
                            }
                        } else {
                            txtvRating.setTextColor(
                                ContextCompat.getColor(this@TeacherReviewListActivity, R.color.black)
                            )
                            if (messageExists) {
                                txtvRating.text = message
                            }
                        }
                    }
                }
            }
        })
        binding.recyclerView.addItemDecoration(SimpleDividerItemDecoration(this))
        binding.recyclerView.adapter = adapter.withLoadStateFooter(
            PagingLoadStateAdapter { adapter.retry() }
        )

        // Pages hold 10 items. The lambda runs each time the pager needs a new source, such as on
        // refresh. cachedIn keeps loaded pages in the view model scope so a new observer after
        // rotation gets them without reloading.
        Pager(PagingConfig(pageSize = 10)) {
            viewModel.pagingSourceFactory.create(teacherId)
        }.flow
            .asLiveData()
            .asFlow()
            .cachedIn(viewModel.viewModelScope)
            .asLiveData()
            .observe(this) {
                // The adapter holds its rows as Any (see DIFF_CALLBACK); PagingData is read-only, so
                // the cast is safe.
                @Suppress("UNCHECKED_CAST")
                adapter.submitData(lifecycle, it as PagingData<Any>)
            }

        // The empty view appears only when refresh is NotLoading with 0 items. While loading or
        // after an error, the list stays visible so the footer can show its state.
        adapter.addLoadStateListener {
            val visibleEmpty = it.refresh is LoadState.NotLoading && adapter.itemCount == 0
            with(binding) {
                emptyViewLayout.root.visibility = if (visibleEmpty) View.VISIBLE else View.GONE
                recyclerView.visibility = if (visibleEmpty) View.GONE else View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * Key of the Long extra read in onCreate. Without it, the screen shows an error and
         * closes.
         */
        const val BUNDLE_KEY_TEACHER_ID = "teacherId"
    }
}
