/*
 * Runs the flow for asking a teacher a question. askQuestion first checks that the teacher accepts
 * questions. It then caches the teacher fields, registers a saved-state provider for them and
 * launches the camera. The camera result becomes an AskQuestionInfo sent through
 * AskQuestionContract, and that contract's non-null result starts ChatActivity. Both launchers are
 * registered in property initializers, so the instance must be created while the caller can still
 * register for results, that is, before it reaches STARTED.
 */
package com.tortario.qanda.presenetation.question.v1

import android.content.Context
import android.view.View

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.savedstate.SavedStateRegistry

import camera.CameraResult

import chat.AskQuestionContract

import com.google.android.material.snackbar.Snackbar
import com.tortario.baseapp.camera.CameraInitData
import com.tortario.domain.accounts.TeacherStatistics
import com.tortario.domain.entity.question.QuestionRequestType
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.chat.ChatActivity

import contract.CameraContract

import question.AskQuestionInfo

import teacher.QuestionQueueSetting
import teacher.TeacherInfo2

class AskQuestionResultLauncher(
    private val context: Context,
    activityResultCaller: ActivityResultCaller,
    private val savedStateRegistry: SavedStateRegistry,
    lifecycleOwner: LifecycleOwner
) {

    /**
     * Its result goes to onCameraResult, which reads the cached teacher fields.
     */
    private val cameraLauncher: ActivityResultLauncher<CameraInitData> =
        activityResultCaller.registerForActivityResult(
            CameraContract()
        ) {
            onCameraResult(it)
        }

    /**
     * Its result goes to openChatActivity.
     */
    private val chatLauncher = activityResultCaller.registerForActivityResult(
        AskQuestionContract()
    ) {
        openChatActivity(it)
    }

    /**
     * These stay 0 and null until askQuestion sets them or init restores them.
     */
    private var teacherId: Int = 0
    private var profileImageUrl: String? = null
    private var nickname: String? = null
    private var teacherRank: String? = null

    fun askQuestion(
        snackBarView: View,
        teacher: TeacherInfo2,
        questionQueueSetting: QuestionQueueSetting,
        statistics: TeacherStatistics
    ) {
        // Rejection happens before any field changes, so fields cached by an earlier call stay as
        // they were.
        if (!questionQueueSetting.isAcceptingQuestion) {
            Snackbar.make(snackBarView, R.string.reject_target_question, Snackbar.LENGTH_SHORT).S()
            return
        }

        // Cached because onCameraResult runs in a later callback and has no access to these
        // arguments.
        teacherId = teacher.id
        profileImageUrl = teacher.profileImageUrl
        nickname = teacher.nickname
        teacherRank = statistics.rank.displayName

        savedStateRegistry.g(KEY_ASK_QUESTION)
        // The provider's bundle keys match the ones init reads back.
        savedStateRegistry.registerSavedStateProvider(KEY_ASK_QUESTION) { createTeacherBundle(teacher, statistics) }

        val initData = CameraInitData()
        initData.setUseAlbum(true)
        initData.setUseCrop(true)
        initData.setUsePaint(true)
        cameraLauncher.launch(initData)
    }

    private fun onCameraResult(result: CameraResult?) {
        // A null result ends the flow without opening chat.
        result ?: return

        // Both branches fill the same teacher fields, with "" standing in for nulls and PROFILE as
        // the request type. Only the picture branch sets pictureUri. If neither flag is set,
        // nothing is launched.
        if (result.isWithoutPicture) {
            val info = AskQuestionInfo()
            info.teacherId = teacherId
            info.teacherProfileImageUrl = profileImageUrl ?: ""
            info.teacherNickname = nickname ?: ""
            info.teacherRank = teacherRank ?: ""
            info.requestType = QuestionRequestType.PROFILE
            chatLauncher.launch(info)
        } else if (result.isWithPicture) {
            val info = AskQuestionInfo()
            info.teacherId = teacherId
            info.teacherProfileImageUrl = profileImageUrl ?: ""
            info.teacherNickname = nickname ?: ""
            info.teacherRank = teacherRank ?: ""
            info.pictureUri = result.pictureUriStr
            info.requestType = QuestionRequestType.PROFILE
            chatLauncher.launch(info)
        }
    }

    private fun openChatActivity(info: AskQuestionInfo?) {
        // A null result from the chat contract starts nothing.
        info ?: return
        context.startActivity(
            ChatActivity.createIntent(context, info)
        )
    }

    /**
     * Keys here must stay in step with the reads in init.
     */
    private fun createTeacherBundle(teacher: TeacherInfo2, statistics: TeacherStatistics) = bundleOf(
        "teacher_id" to teacher.id,
        "profile_image_url" to teacher.profileImageUrl,
        "nickname" to teacher.nickname,
        "teacher_rank" to statistics.rank.displayName
    )

    companion object {
        private const val KEY_ASK_QUESTION = "ask_question"
    }

    init {
        // Restore the teacher chosen before the process was recreated
        lifecycleOwner.lifecycleScope.c {
            // Fields are restored only when the registry holds restored state and a bundle exists
            // under the key; otherwise the defaults stay.
            if (savedStateRegistry.isRestored) {
                savedStateRegistry.a(KEY_ASK_QUESTION)?.let {
                    teacherId = it.getInt("teacher_id")
                    profileImageUrl = it.getString("profile_image_url")
                    nickname = it.getString("nickname")
                    teacherRank = it.getString("teacher_rank")
                }
            }
        }
    }
}
