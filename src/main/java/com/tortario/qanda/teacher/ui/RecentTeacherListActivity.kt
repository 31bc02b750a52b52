/*
 * Shows a paged list of teachers from the view model in a RecyclerView, with a retry footer, an
 * empty or error view and a button that opens the liked-teacher list. Tapping a teacher loads that
 * teacher with statistics and opens a profile dialog. The dialog's like and unlike actions go back
 * through the view model and report the outcome by toast. onCreate must inflate the binding before
 * calling the init helpers, since they all read it. A new profile dialog dismisses the one shown
 * before it.
 */
package com.tortario.qanda.teacher.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.PagingLoadStateAdapter
import com.tortario.qanda.baseapp.ui.SimpleDividerItemDecoration
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.databinding.RecentTeacherListBinding
import com.tortario.qanda.domain.teacher.model.Teacher
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import logging.Logger
import util.showToast

@AndroidEntryPoint(BaseActivity::class)
class RecentTeacherListActivity : Hilt_RecentTeacherListActivity() {

    private val viewModel: RecentTeacherViewModel by viewModels()
    /**
     * Lazy, so the adapter is first built inside initPagingAdapter. Only teacher clicks do
     * anything: a null teacher is ignored, and item and card clicks are no-ops.
     */
    private val teacherPagingAdapter: TeacherPagingAdapter by lazy {
        TeacherPagingAdapter(listener = object : TeacherPagingAdapter.Listener {
            override fun onTeacherItemClick(item: TeacherListItem) {}
            override fun onTeacherClick(teacher: Teacher?) {
                teacher?.let {
                    showTeacherProfileDialog(it.id)
                }
            }

            override fun onTeacherCardClick(card: TeacherListItem.TeacherCard) {}
        })
    }

    private lateinit var binding: RecentTeacherListBinding
    /**
     * Keeps the last dialog shown so that a later tap can dismiss it before opening another.
     */
    private var teacherProfileDialog: TeacherProfileDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecentTeacherListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        initPagingAdapter()
        binding.likeButton.setOnClickListener {
            openLikeTeacherList()
        }
    }

    private fun initToolbar() = with(binding) {
        setupToolbar(toolbarLayout.root)
        toolbarLayout.textTitle.text = getString(R.string.teacher_recent)
    }

    private fun initPagingAdapter() = with(binding) {
        recvTeacher.addItemDecoration(SimpleDividerItemDecoration(this@RecentTeacherListActivity))
        // The footer's retry calls the adapter's retry, which reruns the page load that failed.
        recvTeacher.adapter = teacherPagingAdapter
            .withLoadStateFooter(footer = PagingLoadStateAdapter { teacherPagingAdapter.retry() })

        lifecycleScope.launch {
            viewModel.pagingData.collect {
                teacherPagingAdapter.submitData(it)
            }
        }

        // Scroll back to the top whenever a refresh has finished loading
        lifecycleScope.launch {
            teacherPagingAdapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect { recvTeacher.scrollToPosition(0) }
        }

        // The order matters. updateEmptyState runs first and may hide the empty view; showError
        // then makes it visible again. Swapping the two calls would let an error be hidden.
        teacherPagingAdapter.addLoadStateListener { loadState ->
            val isEmpty = loadState.refresh is LoadState.NotLoading &&
                teacherPagingAdapter.itemCount == 0
            // Empty means the refresh has finished and the adapter holds zero items. While
            // loading, or after an error, this is false and the list stays visible.
            updateEmptyState(isEmpty)

            // The error test reads only the source refresh state, while the empty test above reads
            // the combined refresh state.
            val state = loadState.source.refresh
            // dismissError only restores the empty text. Whether the view shows is left to
            // updateEmptyState.
            if (state is LoadState.Error) showError() else dismissError()
        }
    }

    private fun openLikeTeacherList() {
        startActivity(Intent(this, LikeTeacherListActivity::class.java))
    }

    private fun updateEmptyState(isShow: Boolean) = with(binding) {
        // The empty view and the list are always shown one at a time, never together.
        emptyViewLayout.visibility = if (isShow) View.VISIBLE else View.GONE
        recvTeacher.visibility = if (isShow) View.GONE else View.VISIBLE
    }

    /**
     * A list that fails to load says so in the empty view's place; the next load state restores its text.
     */
    private fun showError() = with(binding) {
        emptyViewLayout.setText(R.string.error_occurred)
        emptyViewLayout.visibility = View.VISIBLE
    }

    private fun dismissError() = binding.emptyViewLayout.setText(R.string.teacher_recent_empty)

    private fun showTeacherProfileDialog(teacherId: Long) {
        lifecycleScope.launch {
            // On failure the error is only logged and no dialog opens.
            viewModel.loadTeacherWithStatistics(teacherId).onSuccess { teacherWithStatistics ->
                val (teacher, statistics) = teacherWithStatistics
                if (teacherProfileDialog != null) {
                    teacherProfileDialog?.dismiss()
                }

                // The dialog shows the teacher with the statistics, opens the full profile and zooms the images itself.
                val profileDialog = TeacherProfileDialog().apply {
                    // The dialog gets only the teacher id through its arguments.
                    arguments = bundleOf("teacherId" to teacher.id)
                    setOnLikeListener {
                        // Uses the tapped teacherId and passes the listener's value through
                        // unchanged. The callback toasts success or failure.
                        viewModel.setLikeTeacher(teacherId, it, object : LikeCallback {
                            override fun onSuccess() {
                                showToast(R.string.snack_like_teacher_success)
                            }

                            override fun onError() {
                                showToast(R.string.snack_like_teacher_error)
                            }
                        })
                    }
                    setOnUnlikeListener {
                        // Mirrors the like path, with unlike messages.
                        viewModel.cancelLikeTeacher(teacherId, it, object : LikeCallback {
                            override fun onSuccess() {
                                showToast(R.string.snack_unlike_teacher_success)
                            }

                            override fun onError() {
                                showToast(R.string.snack_unlike_teacher_error)
                            }
                        })
                    }
                }
                // The canonical class name is used as the fragment tag.
                profileDialog.show(supportFragmentManager, TeacherProfileDialog::class.java.canonicalName)
                teacherProfileDialog = profileDialog
            }.onFailure { Logger.d(it) }
        }
    }
}
