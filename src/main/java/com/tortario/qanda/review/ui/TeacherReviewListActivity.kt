/*
 * Shows a paged list of reviews for one teacher, whose id comes from the launching intent, and
 * closes with an error toast if the id is -1. onCreate builds the adapter, wires it to the view
 * model's paging LiveData and registers a load-state listener that swaps the list for an empty
 * view. Each row is bound by fetching the current user to decide how the review text looks. The
 * empty view's button loads the teacher's details and opens the ask-question flow anchored on that
 * button.
 */
package com.tortario.qanda.review.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.paging.PagingData
import com.tortario.domain.teacher.model.TeacherStatistics
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.ListItemDecoration
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.QandaScreen
import com.tortario.qanda.question.ui.AskQuestionResultLauncher
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityTeacherReviewListBinding
import fk0.a_2
import i3.b_2
import itembinding.ItemTeacherReviewBinding
import question.ShortQuestion
import reviewlist.ReviewListAdapter
import teacher.Teacher
import teacher.TeacherQuestionQueueSetting
import util.intArgs
import util.toast
import util.trackScreen
import z5.t_2
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
class TeacherReviewListActivity : Hilt_TeacherReviewListActivity() {

    private val viewModel by viewModels<TeacherReviewViewModel>()

    /**
     * Lazy with no synchronization, so it must only be touched from the main thread; the first
     * access inflates the layout.
     */
    private val binding: ActivityTeacherReviewListBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityTeacherReviewListBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Filled from the "teacherId" extra that createIntent puts; onCreate treats -1 as no usable
     * id.
     */
    private val teacherId by intArgs()

    private lateinit var reviewListAdapter: ReviewListAdapter
    private lateinit var askQuestionResultLauncher: AskQuestionResultLauncher

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        trackScreen(QandaScreen.teacher_review)
        setSupportActionBar(binding.toolbarBasicLayout.toolbar)

        // Assigned before the teacherId guard, so this lateinit is set even when the activity
        // finishes early.
        askQuestionResultLauncher = AskQuestionResultLauncher(this, this, savedStateRegistry, this)

        // Leaves before any adapter or observer exists, so nothing is loaded for an invalid id.
        if (teacherId == -1) {
            toast(R.string.error_retry)
            finish()
            return
        }

        val itemManager = ReviewListAdapter.OnItemBindListener { shortQuestion, questionBinding ->
            bindShortQuestion(shortQuestion, questionBinding)
        }
        reviewListAdapter = ReviewListAdapter(itemManager)

        binding.recyclerView.addItemDecoration(ListItemDecoration(this))
        binding.recyclerView.adapter =
            reviewListAdapter.s(PagingLoadStateAdapter { reviewListAdapter.o() }
            )

        // Must run after reviewListAdapter is assigned, because the observer and load-state
        // listener use it at once; earlier it would throw on the uninitialized lateinit.
        observeTeacherReviews(teacherId)

        binding.emptyViewLayout.btnQuestion.setOnClickListener {
            onQuestionButtonClick(it)
        }

        // In group B only the description and button are hidden; the empty layout itself still
        // toggles as usual.
        if (localStore.questionAbTest?.isGroupB == true) {
            binding.emptyViewLayout.description.isVisible = false
            binding.emptyViewLayout.btnQuestion.isVisible = false
        }
    }

    // The rating text is highlighted when the review was written by the current user.
    private fun bindShortQuestion(shortQuestion: ShortQuestion, itemBinding: ItemTeacherReviewBinding) {
        fetchMe({ me ->
            itemBinding.txtvRating.isVisible = shortQuestion.review?.content?.length ?: 0 > 0

            // When shortQuestion.user is null the comparison is against null.
            val isMine = shortQuestion.user?.id == me.id

            if (isMine) {
                // Color is set on every bind, so a recycled row never keeps the previous row's
                // color.
                itemBinding.txtvRating.setTextColor(b_2.d(this, R.color.colorPrimary))

                // With empty content the text is left as is; the row's text view is already hidden
                // above.
                if (shortQuestion.review?.content?.length ?: 0 > 0) {
                    itemBinding.txtvRating.text =
                        String.format(
                            getString(R.string.my_review_format),
                            shortQuestion.review?.content
                        )
                }
            } else {
                itemBinding.txtvRating.setTextColor(b_2.d(this, R.color.black))

                if (shortQuestion.review?.content?.length ?: 0 > 0) {
                    itemBinding.txtvRating.text = shortQuestion.review?.content
                }
            }
        }, a_2::d)
    }

    private fun onQuestionButtonClick(v: View) {
        // Each click starts a new fetch; the subscription is handed to compositeDisposable and
        // only a successful result opens the ask screen.
        compositeDisposable.b(viewModel.fetchTeacherBundle(teacherId).subscribe({ triple ->
            launchAskQuestion(triple)
        }, a_2::d))
    }

    private fun launchAskQuestion(triple: Triple<Teacher, TeacherQuestionQueueSetting, TeacherStatistics>) {
        val teacher = triple.first
        // The queue setting is what requestQuestion receives as cannedResponses.
        val cannedResponses = triple.second
        val statistics = triple.third

        askQuestionResultLauncher.requestQuestion(
            anchorView = binding.emptyViewLayout.btnQuestion,
            teacher = teacher,
            cannedResponses = cannedResponses,
            statistics = statistics
        )
    }

    private fun observeTeacherReviews(teacherId: Int) {
        // Observed with the activity as owner; every emitted PagingData replaces what the adapter
        // shows.
        viewModel.loadTeacherReviews(teacherId).observe(this) { reviewList ->
            submitPagingData(reviewList)
        }
        // The empty view appears only when the checked state matches t_2.c_2 and the adapter holds
        // zero items; with zero items in any other state the list stays visible.
        reviewListAdapter.addLoadStateListener { loadState ->
            showEmptyView(
                loadState.e() is t_2.c_2 &&
                        reviewListAdapter.itemCount == 0
            )
        }
    }

    private fun submitPagingData(pagingData: PagingData<ShortQuestion>) {
        // Passing the lifecycle ties the adapter's collection of this data to the activity.
        reviewListAdapter.submitData(lifecycle, pagingData)
    }

    private fun showEmptyView(isVisible: Boolean) {
        binding.emptyViewLayout.root.isVisible = isVisible
        binding.recyclerView.isVisible = !isVisible
    }

    companion object {
        /**
         * NEW_TASK lets a non-activity context start this screen; CLEAR_TOP reuses an existing
         * instance in the task by clearing activities above it.
         */
        fun createIntent(context: Context, teacherId: Int): Intent {
            return Intent(context, TeacherReviewListActivity::class.java).apply {
                putExtra("teacherId", teacherId)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }
    }
}
