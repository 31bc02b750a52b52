/*
 * Runs the flow for asking a chosen teacher a question: a camera screen first, then a chat screen
 * built from the camera result, then the chat activity itself. Both result launchers are
 * registered in the constructor, so the object must be created while its ActivityResultCaller can
 * still register, before that caller reaches STARTED. requestQuestion records the teacher and
 * exposes it to the SavedStateRegistry, and the init block reads it back after recreation. This
 * lets a camera result be tied to the teacher even when the host was recreated in between.
 */
package com.tortario.qanda.question.ui

import android.content.Context
import android.view.View
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.savedstate.SavedStateRegistry
import cameracontract.CameraResultContract
import chatcontract.ChatResultContract
import com.google.android.material.snackbar.Snackbar
import com.tortario.domain.question.model.QuestionRequestType
import com.tortario.domain.teacher.model.TeacherStatistics
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.model.CameraInitData
import com.tortario.qanda.chat.ui.ChatActivity
import question.AskQuestionInfo
import teacher.QuestionQueueSetting
import teacher.Teacher

class AskQuestionResultLauncher(
    private val context: Context,
    activityResultCaller: ActivityResultCaller,
    private val savedStateRegistry: SavedStateRegistry,
    lifecycleOwner: LifecycleOwner,
) {
    companion object {
        private const val KEY_TEACHER_ID = "teacher_id"
        private const val KEY_PROFILE_IMAGE_URL = "profile_image_url"
        private const val KEY_NICKNAME = "nickname"
        private const val KEY_TEACHER_RANK = "teacher_rank"
        private const val KEY_NAME = "ask_question"
    }

    /**
     * lateinit because both are assigned in init; chatLauncher is used inside the camera callback,
     * which only runs after init has assigned it.
     */
    private lateinit var cameraLauncher: ActivityResultLauncher<CameraInitData>
    private lateinit var chatLauncher: ActivityResultLauncher<AskQuestionInfo>

    /**
     * Teacher data for the pending question, set by requestQuestion or restored from saved state.
     * Unset values reach AskQuestionInfo as 0 for the id and empty strings for the rest.
     */
    private var teacherId = 0
    private var profileImageUrl: String? = null
    private var nickname: String? = null
    private var teacherRank: String? = null

    init {
        cameraLauncher = activityResultCaller.registerForActivityResult(CameraResultContract()) { result ->
            if (result != null) {
                if (result.isProfile) {
                    val askQuestionInfo = AskQuestionInfo().apply {
                        this.targetTeacherId = this@AskQuestionResultLauncher.teacherId
                        this.targetTeacherProfileUri = profileImageUrl ?: ""
                        this.targetTeacherName = nickname ?: ""
                        this.targetTeacherRank = teacherRank ?: ""
                        this.requestType = QuestionRequestType.PROFILE
                    }
                    chatLauncher.launch(askQuestionInfo)
                } else if (result.isPicture) {
                    val askQuestionInfo = AskQuestionInfo().apply {
                        this.targetTeacherId = this@AskQuestionResultLauncher.teacherId
                        this.targetTeacherProfileUri = profileImageUrl ?: ""
                        this.targetTeacherName = nickname ?: ""
                        this.targetTeacherRank = teacherRank ?: ""
                        this.imageUri = result.pictureUriStr
                        this.requestType = QuestionRequestType.PROFILE
                    }
                    chatLauncher.launch(askQuestionInfo)
                }
            }
        }
        chatLauncher = activityResultCaller.registerForActivityResult(ChatResultContract()) { result ->
            if (result != null) {
                // A non-null chat result opens ChatActivity through the stored context.
                context.startActivity(ChatActivity.createIntent(context, result))
            }
        }
        lifecycleOwner.lifecycleScope.c {
            // Restored state exists only when the host was recreated. consumeRestoredStateForKey
            // returns the bundle once and then drops it, so later reads get null and the fields
            // keep their values.
            if (savedStateRegistry.isRestored) {
                savedStateRegistry.consumeRestoredStateForKey(KEY_NAME)?.let { bundle ->
                    teacherId = bundle.getInt(KEY_TEACHER_ID)
                    profileImageUrl = bundle.getString(KEY_PROFILE_IMAGE_URL)
                    nickname = bundle.getString(KEY_NICKNAME)
                    teacherRank = bundle.getString(KEY_TEACHER_RANK)
                }
            }
        }
    }

    fun requestQuestion(snackBarView: View, teacher: Teacher, questionQueueSetting: QuestionQueueSetting, statistics: TeacherStatistics) {
        // A disabled question queue shows a short snackbar, launches nothing and leaves the stored
        // teacher unchanged.
        if (!questionQueueSetting.isEnabled) {
            Snackbar.make(snackBarView, R.string.reject_target_question, Snackbar.LENGTH_SHORT).S()
        } else {
            teacherId = teacher.id
            profileImageUrl = teacher.profileImageUrl
            nickname = teacher.nickname
            teacherRank = statistics.satisfactionSummary.rank
            // Unregistering first is needed because registering a provider under a key that is
            // already registered throws, which a second request would do. The new provider
            // captures this teacher and these statistics, so state saved later holds the latest
            // request.
            savedStateRegistry.unregisterSavedStateProvider(KEY_NAME)
            savedStateRegistry.registerSavedStateProvider(KEY_NAME) {
                bundleOf(
                    KEY_TEACHER_ID to teacher.id,
                    KEY_PROFILE_IMAGE_URL to teacher.profileImageUrl,
                    KEY_NICKNAME to teacher.nickname,
                    KEY_TEACHER_RANK to statistics.satisfactionSummary.rank
                )
            }
            // Same camera options as the option screen's picker: album, crop and paint enabled.
            val data = CameraInitData().apply {
                useAlbum = true
                useCrop = true
                usePaint = true
            }
            cameraLauncher.launch(data)
        }
    }
}
