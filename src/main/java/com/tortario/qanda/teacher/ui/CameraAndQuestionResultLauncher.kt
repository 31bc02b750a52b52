/*
 * Starts the ask-a-question flow for one teacher. If the teacher's queue is available, it records
 * the teacher, opens the camera in question mode and turns a usable camera result into a
 * chat-request launch, whose result starts ChatActivity; otherwise it shows a snackbar. The
 * teacher's id, image URL, nickname and rank are kept in mutable fields because the camera
 * callback receives no teacher. The same values are saved in the SavedStateRegistry so the init
 * block can refill the fields after the host is recreated. Both launchers register at
 * construction, so the host must build this object before reaching STARTED.
 */
package com.tortario.qanda.teacher.ui

import android.content.Context
import android.view.View
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.savedstate.SavedStateRegistry
import com.tortario.qanda.baseapp.camera.contract.CameraContract
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.camera.model.CameraResult
import chatcontract.ChatRequestContract
import chatmodel.ChatQuestionRequest
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.R
import com.tortario.qanda.chat.ui.ChatActivity
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.qna.model.QuestionRequestType
import com.tortario.qanda.domain.teacher.model.TeacherStatistics
import com.tortario.qanda.domain.teacher.model.Teacher
import com.tortario.qanda.domain.teacher.model.TeacherQuestionQueueSetting

class CameraAndQuestionResultLauncher constructor(
    private val context: Context,
    activityResultCaller: ActivityResultCaller,
    private val savedStateRegistry: SavedStateRegistry,
    lifecycleOwner: LifecycleOwner
) {
    /**
     * The 0 id and null strings remain if a camera result arrives when neither askQuestion nor a
     * restore has set them; the null strings then become empty text in the request.
     */
    private var teacherId: Long = 0L
    private var profileImageUrl: String? = null
    private var nickname: String? = null
    private var teacherRank: String? = null

    /**
     * registerForActivityResult throws once the lifecycle owner is STARTED, so registration
     * happens in the constructor. Every camera result, including null, is passed to
     * onProfilePhotoResult.
     */
    private val cameraLauncher: ActivityResultLauncher<CameraRequest> =
        activityResultCaller.registerForActivityResult(CameraContract()) {
            onProfilePhotoResult(it)
        }

    private val questionLauncher: ActivityResultLauncher<ChatQuestionRequest> =
        activityResultCaller.registerForActivityResult(ChatRequestContract()) {
            openChat(it)
        }

    init {
        // Restores the teacher chosen before the camera was opened
        lifecycleOwner.lifecycleScope.launchWhenCreated {
            savedStateRegistry.apply {
                // consumeRestoredStateForKey may only be called after the registry is restored.
                // Consuming removes the bundle, and a missing key yields null, which leaves the
                // fields unchanged.
                if (isRestored) {
                    consumeRestoredStateForKey(ASK_QUESTION_RESTORE_KEY)?.let {
                        teacherId = it.getLong(TEACHER_ID)
                        profileImageUrl = it.getString(PROFILE_IMAGE_URL)
                        nickname = it.getString(NICKNAME)
                        teacherRank = it.getString(TEACHER_RANK)
                    }
                }
            }
        }
    }

    fun askQuestion(
        snackBarView: View,
        teacher: Teacher,
        questionQueueSetting: TeacherQuestionQueueSetting,
        statistics: TeacherStatistics
    ) {
        if (questionQueueSetting.isAvailable) {
            teacherId = teacher.id
            profileImageUrl = teacher.profileImageUrl
            nickname = teacher.nickname
            teacherRank = statistics.satisfactionSummary.rank

            savedStateRegistry.apply {
                // registerSavedStateProvider rejects a key that is already registered, so a
                // repeated askQuestion call must remove the earlier provider first. The new
                // provider saves this teacher whenever state is saved.
                unregisterSavedStateProvider(ASK_QUESTION_RESTORE_KEY)
                registerSavedStateProvider(ASK_QUESTION_RESTORE_KEY) {
                    buildAskQuestionArgs(teacher, statistics)
                }
            }

            // Album, crop and paint steps.
            cameraLauncher.launch(CameraRequest.create(CameraMode.QUESTION, CameraEntryPoint.Question, 0))
        } else {
            Snackbar.make(
                snackBarView,
                R.string.reject_target_question,
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    private fun onProfilePhotoResult(cameraResult: CameraResult?) {
        if (cameraResult == null) {
            return
        }

        // The text branch is checked first, so a result with both flags becomes a request without
        // an image; a result with neither flag launches nothing.
        if (cameraResult.isTextQuestion) {
            val intent = ChatQuestionRequest().also {
                it.teacherId = teacherId
                it.teacherProfileImageUrl = profileImageUrl.orEmpty()
                it.teacherNickname = nickname.orEmpty()
                it.teacherRank = teacherRank.orEmpty()
                it.requestType = QuestionRequestType.PROFILE
            }
            questionLauncher.launch(intent)
        } else if (cameraResult.isPictureTaken) {
            val intent = ChatQuestionRequest().also {
                it.teacherId = teacherId
                it.teacherProfileImageUrl = profileImageUrl.orEmpty()
                it.teacherNickname = nickname.orEmpty()
                it.teacherRank = teacherRank.orEmpty()
                it.imageUri = cameraResult.pictureUriStr
                it.requestType = QuestionRequestType.PROFILE
            }
            questionLauncher.launch(intent)
        }
    }

    /**
     * Holds the same four values as the fields, under the keys the init block reads back; the rank
     * comes from the statistics, not the teacher.
     */
    private fun buildAskQuestionArgs(teacher: Teacher, statistics: TeacherStatistics) =
        bundleOf(
            TEACHER_ID to teacher.id,
            PROFILE_IMAGE_URL to teacher.profileImageUrl,
            NICKNAME to teacher.nickname,
            TEACHER_RANK to statistics.satisfactionSummary.rank
        )

    /**
     * A null chat-request result opens nothing; otherwise ChatActivity is started from the
     * constructor's context.
     */
    private fun openChat(intent: ChatQuestionRequest?) {
        intent?.let {
            context.startActivity(ChatActivity.newIntent(context, it))
        }
    }

    companion object {
        private const val ASK_QUESTION_RESTORE_KEY = "ask_question"
        private const val TEACHER_ID = "teacher_id"
        private const val PROFILE_IMAGE_URL = "profile_image_url"
        private const val NICKNAME = "nickname"
        private const val TEACHER_RANK = "teacher_rank"
    }
}
