package com.tortario.qanda.teacher.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.DividerDecoration
import com.tortario.qanda.domain.teacher.model.TeacherStatistics
import com.tortario.qanda.zoom.ui.ZoomableImageActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityLikeTeacherListBinding
import kotlin.LazyThreadSafetyMode
import messageutil.ToastHelper
import teacheradapter.LikeCallback
import teacheradapter.TeacherCallbacks
import teacheradapter.TeacherListAdapter
import teacherlist.TeacherListItem
import teachermodel.Teacher
import teachermodel.TeacherQuestionQueueSetting
import timber.log.Timber

/**
 * Lists liked teachers. A card is added for a teacher only after that teacher's question-queue
 * setting loads.
 */
@AndroidEntryPoint
class LikeTeacherListActivity : Hilt_LikeTeacherListActivity() {

    private val viewModel by viewModels<LikeTeacherViewModel>()
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityLikeTeacherListBinding.inflate(layoutInflater) }
    /**
     * Created as a field initializer so its result registration happens before the activity
     * starts. The activity serves as context, result caller and lifecycle owner.
     */
    private val cameraLauncher =
        CameraAndQuestionResultLauncher(this, this, savedStateRegistry, this)
    private lateinit var teacherListAdapter: TeacherListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
        // Must run before observeLikedTeachers, which uses the lateinit adapter.
        setupAdapter()
        observeLikedTeachers()
    }

    private fun setupAdapter() {
        teacherListAdapter = TeacherListAdapter(
            null,
            object : TeacherCallbacks.Listener {
                override fun onTeacherClick(teacher: Teacher?) {
                    showTeacherProfileById(teacher?.id)
                }

                override fun onAskQuestionClick(item: TeacherListItem.TeacherCard) {
                    // The question flow first loads the teacher, queue setting and statistics
                    // through the view model.
                    viewModel.loadTeacherWithStatistics(
                        teacherListItem = item,
                        callback = { teacher, questionQueueSetting, statistics ->
                            askQuestion(
                                activity = this@LikeTeacherListActivity,
                                teacher = teacher,
                                questionQueueSetting = questionQueueSetting,
                                statistics = statistics
                            )
                        }
                    )
                }

                override fun onItemClick(item: TeacherListItem) {}
            }
        )

        with(binding.recvTeacher) {
            adapter = teacherListAdapter
            h(DividerDecoration(this@LikeTeacherListActivity))
        }
    }

    private fun askQuestion(
        activity: LikeTeacherListActivity,
        teacher: Teacher,
        questionQueueSetting: TeacherQuestionQueueSetting,
        statistics: TeacherStatistics,
    ) {
        cameraLauncher.askQuestion(
            snackBarView = binding.recvTeacher,
            teacher = teacher,
            questionQueueSetting = questionQueueSetting,
            statistics = statistics
        )
    }

    private fun setupToolbar() {
        with(binding.toolbarBasicLayout) {
            initToolbar(toolbar)
            toolbarTitle.text = getString(R.string.like_teacher)
        }
    }

    /**
     * Clearing first keeps a repeated call from duplicating cards.
     */
    private fun observeLikedTeachers() {
        teacherListAdapter.clearItems()
        viewModel.getLikeTeacherList()
            .subscribe({
                observeTeacherLikeState(it)
            }, {
                logError(it)
            }, {
                // The empty view is only evaluated when the list completes. After an error it
                // keeps its current visibility.
                updateEmptyView()
            })
            .also {
                compositeDisposable.b(it)
            }
    }

    /**
     * If the queue-setting load fails, only the error is logged and that teacher gets no card.
     */
    private fun observeTeacherLikeState(teacher: Teacher) {
        viewModel.loadQuestionQueueSetting(teacher.id)
            .subscribe({ questionQueueSetting ->
                updateTeacherAdapter(teacher, questionQueueSetting)

            }, {
                Timber.e(it)
            })
            .also {
                compositeDisposable.b(it)
            }
    }

    private fun updateTeacherAdapter(
        teacher: Teacher,
        questionQueueSetting: TeacherQuestionQueueSetting
    ) {
        teacherListAdapter.addItem(
            TeacherListItem.TeacherCard(
                teacher,
                questionQueueSetting
            )
        )
    }

    private fun updateEmptyView() {
        binding.emptyViewLayout.containerNoContent.visibility = if (teacherListAdapter.itemCount == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }

    private fun showTeacherProfileById(teacherId: Int?) {
        viewModel.loadTeacherPair(
            teacherId = teacherId,
            callback = { teacher, statistics ->
                showTeacherProfileDialog(
                    teacher,
                    statistics
                )
            }
        )
    }

    private fun showTeacherProfileDialog(
        teacher: Teacher,
        statistics: TeacherStatistics
    ) {
        // Only one profile dialog is kept on screen. The previous one is dismissed before a new
        // one opens.
        currentDialog?.dismiss()

        TeacherProfileDialog(this).apply {
            setUserType(localStore.userType)

            setOnTeacherProfileClick {
                startActivity(TeacherProfileActivity.createIntent(this@LikeTeacherListActivity, it.id))
                // The dialog closes once the full profile screen is started.
                this.dismiss()
            }

            setOnProfileImageClick {
                startActivity(ZoomableImageActivity.newIntent(this@LikeTeacherListActivity, 0, it, false, false))
            }

            setOnLikeClick {
                viewModel.setLikeTeacher(teacher.id, it, LikeResultCallback(this@LikeTeacherListActivity))
            }

            setOnUnlikeClick {
                viewModel.cancelLikeTeacher(teacher.id, it, UnlikeResultCallback(this@LikeTeacherListActivity))
            }

            show()
            // Stored only after show, so the next profile request can dismiss this dialog.
            currentDialog = this
        }
    }

    /**
     * Shows a toast for the outcome of a like request.
     */
    private class LikeResultCallback(private val activity: LikeTeacherListActivity) :
        LikeCallback {
        override fun onSuccess() {
            ToastHelper.showMessage(activity, R.string.snack_like_teacher_success)
        }

        override fun onError() {
            ToastHelper.showMessage(activity, R.string.snack_like_teacher_error)
        }
    }

    /**
     * Shows a toast for the outcome of an unlike request.
     */
    private class UnlikeResultCallback(private val activity: LikeTeacherListActivity) :
        LikeCallback {
        override fun onSuccess() {
            ToastHelper.showMessage(activity, R.string.snack_unlike_teacher_success)
        }

        override fun onError() {
            ToastHelper.showMessage(activity, R.string.snack_unlike_teacher_error)
        }
    }
}
