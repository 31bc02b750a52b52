/*
 * Another integer-dispatched View.OnClickListener, with ids 0 to 8 plus a fallback, each casting
 * the untyped arguments for a different screen. Some branches forward the payload to a callback or
 * adapter. Others pair an action with dismissing a dialog, and the order of the two differs by
 * branch. The rest open screens, update an answer item, toggle finger mode or send feedback. A
 * wrong id-to-type pairing fails at click time.
 */
package com.tortario.event.presentation

import android.view.View
import com.tortario.login.databinding.ActivityAccountChoiceBinding
import com.tortario.login.ui.AccountChoiceActivity
import com.tortario.qanda.abtest.ui.AbAdapter
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.ui.dialog.BasicImageDialog
import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog
import com.tortario.qanda.chat.ui.ChatActivity
import com.tortario.qanda.domain.abtest.model.AbEntity
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoContent
import com.tortario.qanda.domain.notice.model.EventApplyLog
import com.tortario.qanda.player.ui.PlayerActivity
import com.tortario.qanda.problemsolving.omr.list.OmrObjectiveAnswerItem
import com.tortario.qanda.reviewnote.databinding.ViewMorePopupBinding
import com.tortario.qanda.reviewnote.note.ui.ReviewNoteActivity
import com.tortario.qanda.textsearch.channel.ui.ChannelInfoActivity
import com.tortario.search.presentation.view.feedback.FeedbackBottomSheetDialog
import com.tortario.search.presentation.view.feedback.FeedbackReasonListAdapter

/**
 * Shared click listener; [clickHandlerId] selects which screen's click action runs.
 */
class EventLogClickListener(
    private val clickHandlerId: Int,
    private val clickHandler: Any,
    private val view: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickHandlerId) {
            0 -> {
                clickHandler as EventLogAdapter.EventViewHolder
                view as EventApplyLog
                clickHandler.onClicked(view)
            }

            1 -> {
                clickHandler as ActivityAccountChoiceBinding
                view as AccountChoiceActivity
                AccountChoiceActivity.selectParent(clickHandler, view)
            }

            2 -> {
                clickHandler as AbAdapter
                view as AbEntity
                clickHandler.onClicked(view)
            }

            3 -> {
                // The lambda's type parameters are erased, so only its arity is checked here.
                clickHandler as ((SingleCtaButtonDialog) -> Unit)
                view as SingleCtaButtonDialog
                // The callback runs before the dialog is dismissed, so it still sees the dialog
                // open.
                clickHandler(view)
                view.dismiss()
            }

            4 -> {
                clickHandler as BasicImageDialog
                view as (() -> Unit)
                // Here the order is reversed: the dialog is dismissed first, then the lambda runs
                // inside also.
                clickHandler.dismiss().also {
                    view()
                }
            }

            5 -> {
                clickHandler as ChatActivity
                view as BasicImageDialog
                // Launches the camera in NORMAL mode from the QuestionChat entry point, then
                // dismisses the dialog.
                clickHandler.cameraLauncher.launch(CameraRequest.create(CameraMode.NORMAL, CameraEntryPoint.QuestionChat, 0))
                view.dismiss()
            }

            6 -> {
                clickHandler as PlayerActivity
                view as ContentPlatformKiriVideoContent
                // The channel screen gets the video's channel id and name, plus a "video_id" extra
                // taken from the player.
                clickHandler.startActivity(
                    ChannelInfoActivity.createIntent(
                        clickHandler,
                        view.channel.id,
                        view.channel.name,
                        "video",
                        hashMapOf("video_id" to clickHandler.videoId)
                    )
                )
            }

            7 -> {
                clickHandler as ((OmrObjectiveAnswerItem.NumberSubjective) -> Unit)
                view as OmrObjectiveAnswerItem.NumberSubjective
                // Sends a modified copy to the handler and leaves the original unchanged. For
                // example, userUnknown false gives a copy with userUnknown true, selected false
                // and an empty inputNumber.
                clickHandler.invoke(
                    view.copy(
                        selected = false,
                        userUnknown = !view.userUnknown,
                        inputNumber = ""
                    )
                )
            }

            8 -> {
                clickHandler as ReviewNoteActivity
                view as ViewMorePopupBinding
                // Finger mode follows the toggle's checked state as it is at the moment of the
                // click.
                clickHandler.qNote.setFingerMode(view.fingerModeToggle.isChecked)
            }

            else -> {
                clickHandler as FeedbackBottomSheetDialog
                view as FeedbackReasonListAdapter
                clickHandler.sendListener?.onSend(
                    if (view.selectedPosition < view.itemCount - 1) {
                        view.reasons[view.selectedPosition]
                    } else {
                        view.reasonText
                    }
                )
            }
        }
    }
}
