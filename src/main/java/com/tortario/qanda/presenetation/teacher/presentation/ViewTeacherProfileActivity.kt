/*
 * Shows a teacher's profile and can be reached by deep link or through the newIntent factory.
 * onCreate inflates the binding, reads the teacher id from either a string extra or an int extra,
 * and subscribes to the repository's getTeacher stream with a TeacherLoadedConsumer. That
 * subscription is kept in compositeDisposable. The public binding and the public
 * membershipFirebaseLogger are read by the callback classes in this package, which fill in the
 * page and react to the coin dialogs.
 */
package com.tortario.qanda.presenetation.teacher.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import app.modules.domain.helper.ActivityHelper
import app.modules.qanda.databinding.ActvTeacherProfileBinding
import app.modules.qanda.presentation.teacher.viewmodel.TeacherLoadedConsumer
import app.modules.qanda.presentation.teacher.viewmodel.TeacherProfileViewModel

import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.logScreen
import com.tortario.baseapp.tools.QandaScreen
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.question.v2.AskQuestionResultLauncher
import com.tortario.qanda.presenetation.shop.coin.bm.MembershipFirebaseLogger

import kotlin.LazyThreadSafetyMode

@DeepLink("exampleapp://teacher.example/profile")
class ViewTeacherProfileActivity : BaseActivityV3() {
    /**
     * Must be assigned before onCreate runs, because onCreate reads its teacherRepository.
     */
    lateinit var viewModel: TeacherProfileViewModel

    lateinit var membershipFirebaseLogger: MembershipFirebaseLogger

    lateinit var activityHelper: ActivityHelper

    private val askQuestionResultLauncher = AskQuestionResultLauncher(
        this, this, savedStateRegistry, this
    )
    var lastTeacherId = 0
    /**
     * The binding is created on first access without locking, so it must only be touched on the
     * main thread. setContentView in onCreate is what forces its creation.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvTeacherProfileBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Like and reject are mutually exclusive. Liking also deselects reject, while unliking leaves
     * reject unchanged.
     */
    fun setLikedState(isLiked: Boolean) {
        with(binding) {
            if (isLiked) {
                btnLike.isSelected = true
                txtvLike.setText(R.string.btn_like)
                btnGarnet.isSelected = true

                setSelectedState(false)
            } else {
                btnLike.isSelected = false
                txtvLike.setText(R.string.btn_like)
                btnGarnet.isSelected = false
            }

        }
    }

    /**
     * Selecting reject clears the like state. The two methods never loop, because each calls the
     * other only with false.
     */
    fun setSelectedState(isSelected: Boolean) {
        with(binding) {
            if (isSelected) {
                btnReject.isSelected = true
                setLikedState(false)
            } else {
                btnReject.isSelected = false
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        with(binding) {
            setupToolbar(toolbar)
            toolbarTitle.text = getString(R.string.teacher_profile_title)

            var teacherId = -1
            // Deep links carry the teacher id as a string extra
            teacherId = if (intent.getBooleanExtra("is_deep_link_flag", false)) {
                // A non-numeric string or a missing extra yields -1, the same value used when the
                // int extra is absent.
                try {
                    intent.getStringExtra("teacherId")?.toInt() ?: -1
                } catch (e: NumberFormatException) {
                    -1
                }

            } else {
                intent.getIntExtra("teacherId", -1)
            }

            logScreen(this@ViewTeacherProfileActivity, QandaScreen.teacher_profile_detail)
            // The id is passed on unchanged, including -1, and TeacherLoadedConsumer receives both
            // the activity and the id.
            val disposable = viewModel.teacherRepository.getTeacher(teacherId)
                .subscribe(TeacherLoadedConsumer(this@ViewTeacherProfileActivity, teacherId))
            compositeDisposable.add(disposable)
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, teacherId: Int): Intent {
            return Intent(context, ViewTeacherProfileActivity::class.java).apply {
                // NEW_TASK lets callers start this screen from a non-activity context. CLEAR_TOP
                // finishes any activities above an existing profile instance.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("teacherId", teacherId)
            }
        }
    }
}
