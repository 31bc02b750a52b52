/*
 * Lists the teachers emitted by LikeTeacherViewModel.getLikeTeacherList, adding each card once
 * that teacher's question queue setting has loaded, and shows an empty view when there are no
 * cards. Tapping a card loads the teacher and statistics and opens a TeacherProfileDialog, whose
 * like and unlike actions report their outcome by toast. The ask-question button loads the teacher
 * with statistics and hands them, together with the queue setting, to
 * CameraAndQuestionResultLauncher. Every Rx subscription goes into one CompositeDisposable, which
 * is cleared in onDestroy.
 */
package com.tortario.qanda.teacher.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.SimpleDividerItemDecoration
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.domain.teacher.model.TeacherStatistics
import dagger.hilt.android.AndroidEntryPoint
import com.tortario.qanda.databinding.ActivityLikeTeacherListBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.LazyThreadSafetyMode
import util.showToast
import com.tortario.qanda.domain.teacher.model.Teacher
import com.tortario.qanda.domain.teacher.model.TeacherQuestionQueueSetting
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
class LikeTeacherListActivity : Hilt_LikeTeacherListActivity() {

    private val viewModel by viewModels<LikeTeacherViewModel>()
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityLikeTeacherListBinding.inflate(layoutInflater) }
    /**
     * Built as a field initializer so its result launchers register before onCreate, while the
     * activity is not yet STARTED. The activity serves as its context, result caller and lifecycle
     * owner.
     */
    private val cameraLauncher =
        CameraAndQuestionResultLauncher(this, this, savedStateRegistry, this)
    /**
     * Assigned in setupAdapter, which onCreate must call before observeLikedTeachers and before
     * any empty-view check reads itemCount.
     */
    private lateinit var teacherListAdapter: TeacherListAdapter
    private val compositeDisposable = CompositeDisposable()
    private var currentDialog: TeacherProfileDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
        setupAdapter()
        observeLikedTeachers()
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }

    private fun setupAdapter() {
        teacherListAdapter = TeacherListAdapter(
            object : TeacherCallbacks.Listener {
                override fun onTeacherClick(teacher: Teacher?) {
                    showTeacherProfileById(teacher?.id)
                }

                // The card carries the queue setting; the launcher uses it to choose between
                // opening the camera and showing a snackbar over the list.
                override fun onAskQuestionClick(item: TeacherListItem.TeacherCard) {
                    viewModel.loadTeacherWithStatistics(
                        teacherCard = item,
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

                // Whole-item clicks do nothing here; teacher taps and the ask button have their
                // own callbacks.
                override fun onItemClick(item: TeacherListItem) {}
            }
        )

        with(binding.recvTeacher) {
            adapter = teacherListAdapter
            addItemDecoration(SimpleDividerItemDecoration(this@LikeTeacherListActivity))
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
            setupToolbar(root)
            textTitle.text = getString(R.string.like_teacher)
        }
    }

    private fun observeLikedTeachers() {
        // Starts from an empty adapter so the empty view reflects only the cards added by this
        // subscription.
        teacherListAdapter.clearItems()
        viewModel.getLikeTeacherList()
            .subscribe({
                observeTeacherLikeState(it)
            }, {
                logError(it)
            }, {
                // The empty view is evaluated when the list completes and again as each card is
                // added. After an error it keeps its current visibility.
                updateEmptyView()
            })
            .also {
                compositeDisposable.add(it)
            }
    }

    /**
     * Each teacher gets its own subscription, and the card is added only when its queue setting
     * arrives. A failed setting load is only logged and leaves that teacher out of the list.
     */
    private fun observeTeacherLikeState(teacher: Teacher) {
        viewModel.loadQuestionQueueSetting(teacher.id)
            .subscribe({ questionQueueSetting ->
                updateTeacherAdapter(teacher, questionQueueSetting)
                updateEmptyView()

            }, {
                Timber.e(it)
            })
            .also {
                compositeDisposable.add(it)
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
        // With no cards the empty view is shown; with any card it is hidden with GONE, so it takes
        // no space.
        binding.emptyViewLayout.visibility = if (teacherListAdapter.itemCount == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }

    private fun showTeacherProfileById(teacherId: Long?) {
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
        // Closes a dialog opened by an earlier tap before showing the new one.
        currentDialog?.dismiss()

        // The dialog shows the teacher with the statistics, opens the full profile and zooms the images itself.
        TeacherProfileDialog().apply {
            arguments = bundleOf("teacherId" to teacher.id)

            setOnLikeListener {
                // The value the dialog passes in is forwarded unchanged; the result returns
                // through LikeResultCallback, which only shows a success or error toast.
                viewModel.setLikeTeacher(teacher.id, it, LikeResultCallback(this@LikeTeacherListActivity))
            }

            setOnUnlikeListener {
                viewModel.cancelLikeTeacher(teacher.id, it, UnlikeResultCallback(this@LikeTeacherListActivity))
            }

            show(supportFragmentManager, TeacherProfileDialog::class.java.canonicalName)
            currentDialog = this
        }
    }

    /**
     * Each result callback holds the activity only to use it as the toast's context.
     */
    private class LikeResultCallback(private val activity: LikeTeacherListActivity) :
        LikeCallback {
        override fun onSuccess() {
            showToast(activity, R.string.snack_like_teacher_success)
        }

        override fun onError() {
            showToast(activity, R.string.snack_like_teacher_error)
        }
    }

    private class UnlikeResultCallback(private val activity: LikeTeacherListActivity) :
        LikeCallback {
        override fun onSuccess() {
            showToast(activity, R.string.snack_unlike_teacher_success)
        }

        override fun onError() {
            showToast(activity, R.string.snack_unlike_teacher_error)
        }
    }
}
