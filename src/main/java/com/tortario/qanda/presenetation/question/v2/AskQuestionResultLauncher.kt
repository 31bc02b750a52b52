/*
 * Starts a question aimed at one teacher. requestQuestion checks that the teacher's queue accepts
 * questions, records the teacher in fields and in the saved-state registry, then opens the camera
 * through a launcher registered at construction. The Activity Result API requires registration
 * before the host is started, so an instance must be built during the host's creation. After
 * recreation, init reads the same "ask_question" entry back so the teacher fields are set again.
 */
package com.tortario.qanda.presenetation.question.v2

import android.content.Context
import android.view.View
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.savedstate.SavedStateRegistry
import common.app.domain.teacher.QuestionQueueSetting
import common.app.domain.teacher.TeacherInfo
import common.app.qanda.presentation.camera.CameraActivityResult
import common.app.qanda.presentation.question.ask.AskQuestionActivityResult
import common.app.qanda.presentation.question.ask.AskQuestionResultCallback
import common.app.qanda.presentation.question.ask.AskQuestionStateProvider
import common.app.qanda.presentation.question.ask.CameraResultCallback
import com.google.android.material.snackbar.Snackbar
import com.tortario.baseapp.camera.CameraInitData
import com.tortario.domain.accounts.TeacherStatistics
import com.tortario.qanda.R
import com.tortario.qanda.data.model.AskQuestionInfoV2

class AskQuestionResultLauncher(
    val context: Context,
    activityResultCaller: ActivityResultCaller,
    private val savedStateRegistry: SavedStateRegistry,
    lifecycleOwner: LifecycleOwner
) {
    private val cameraLauncher: ActivityResultLauncher<CameraInitData> =
        activityResultCaller.registerForActivityResult(
            CameraActivityResult(),
            CameraResultCallback(this)
        )

    val askQuestionLauncher: ActivityResultLauncher<AskQuestionInfoV2> =
        activityResultCaller.registerForActivityResult(
            AskQuestionActivityResult(),
            AskQuestionResultCallback(this)
        )

    /**
     * Current target teacher; 0 and nulls mean none has been recorded or restored.
     */
    var teacherId = 0
    var profileImageUrl: String? = null
    var teacherNickname: String? = null
    var teacherRank: String? = null

    init {
        // Restores the target teacher after the process was recreated
        lifecycleOwner.lifecycleScope.launchWhenCreated {
            val registry = savedStateRegistry
            if (registry.isRestored) {
                val bundle = registry.consumeRestoredStateForKey("ask_question")
                if (bundle != null) {
                    teacherId = bundle.getInt("teacher_id")
                    profileImageUrl = bundle.getString("profile_image_url")
                    teacherNickname = bundle.getString("nickname")
                    teacherRank = bundle.getString("teacher_rank")
                }
            }
        }
    }

    private fun startCamera() {
        val cameraInitData = CameraInitData()
        cameraInitData.useAlbum = true
        cameraInitData.useCrop = true
        cameraInitData.usePaint = true

        cameraLauncher.launch(cameraInitData, null)
    }

    fun requestQuestion(
        snackBarView: View,
        teacher: TeacherInfo,
        questionQueueSetting: QuestionQueueSetting,
        statistics: TeacherStatistics
    ) {
        // An unavailable queue only shows a short snackbar; no field changes and the camera is not
        // opened.
        if (!questionQueueSetting.isAvailable) {
            Snackbar.make(
                snackBarView,
                snackBarView.resources.getText(R.string.reject_target_question),
                Snackbar.LENGTH_SHORT
            ).show()
            return
        }

        teacherId = teacher.id
        profileImageUrl = teacher.profileImageUrl
        teacherNickname = teacher.nickname
        teacherRank = statistics.getSatisfactionSummary().rank
        // A key cannot be registered twice, so any earlier provider is removed first, letting
        // requestQuestion run repeatedly.
        savedStateRegistry.unregisterSavedStateProvider("ask_question")
        savedStateRegistry.registerSavedStateProvider("ask_question", AskQuestionStateProvider(teacher, statistics))
        startCamera()
    }
}
