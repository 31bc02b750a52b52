/*
 * Routes a view click to one of several unrelated actions chosen by the integer kind, casting the
 * two untyped constructor values to the types that branch expects. The caller must pair each kind
 * with matching first and second objects, because every branch casts with as and a mismatch throws
 * ClassCastException when the click arrives, not at construction. Branches either forward to a
 * callback held by a holder, dialog or adapter, or start an activity directly. Any kind outside 0
 * to 7 falls through to the review-note move dialog.
 */
package com.tortario.login.ui

import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import com.tortario.login.databinding.ActivityAccountChoiceBinding
import com.tortario.login.ui.viewmodel.AccountChoiceViewModel
import com.tortario.notice.presentation.NoticeAdapter
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.dialog.BasicImageDialog
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout
import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog
import com.tortario.qanda.chat.ui.AbuDialogUtils
import com.tortario.qanda.chat.ui.ChatUserInfoAdapter
import com.tortario.qanda.community.ui.activity.DetailFeedActivity
import com.tortario.qanda.community.ui.adapter.AcceptedCommentListAdapter
import com.tortario.qanda.domain.account.model.GradeFrom
import com.tortario.qanda.domain.chat.model.ChatTemplate
import com.tortario.qanda.domain.community.model.Comment
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoContent
import com.tortario.qanda.domain.notice.model.Notice
import com.tortario.qanda.log.logger.CommunityLog
import com.tortario.qanda.player.ui.PlayerActivity
import com.tortario.qanda.reviewnote.note.ui.ReviewNoteActivity
import com.tortario.qanda.textsearch.conceptinfo.ui.ConceptInfoActivity

class ActionClickListener(
    val kind: Int,
    val first: Any,
    val second: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val binding = first as ActivityAccountChoiceBinding
                val activity = second as AccountChoiceActivity
                with(AccountChoiceActivity) {
                    // Only the selection state of the second and third buttons is read, and the
                    // first button is never checked. With neither of them selected, the click
                    // starts nothing.
                    if (binding.buttonSecond.isSelected) {
                        activity.startActivity(Intent(activity, ParentVerificationActivity::class.java))
                    } else if (binding.buttonThird.isSelected) {
                        // A local-store flag chooses between two screens: the app navigator's
                        // grade screen, opened with GradeFrom.ACCOUNT as its origin, or the school
                        // search screen.
                        if (activity.localStore.isGradeSelectionOnly()) {
                            val viewModel = activity.viewModel as AccountChoiceViewModel
                            activity.startActivity(AppNavigatorProvider.appNavigator.createGradeIntent(activity, GradeFrom.ACCOUNT))
                        } else {
                            activity.startActivity(Intent(activity, AccountSchoolActivity::class.java))
                        }
                    }
                }
            }
            1 -> {
                val holder = first as NoticeAdapter.NoticeViewHolder
                val notice = second as Notice
                // The safe call means a holder with no click callback set ignores the click.
                holder.clickCallback?.onNoticeClick(notice)
            }
            2 -> {
                val callBack = first as CheckBoxLayout.CheckBoxCallBack
                val layout = second as CheckBoxLayout
                callBack.onBound(layout)
            }
            3 -> {
                val onClicked = first as (SingleCtaButtonDialog) -> Unit
                val dialog = second as SingleCtaButtonDialog
                // Only invokes the stored lambda with the dialog, so any dismissal is up to that
                // lambda.
                onClicked(dialog)
            }
            4 -> {
                val ocrFeedbackPopup = first as BasicImageDialog
                val onClose = second as () -> Unit
                with(AbuDialogUtils) {
                    // Dismissal is requested before onClose runs, so the close callback always
                    // runs after the popup was told to go away.
                    ocrFeedbackPopup.dismiss()
                    onClose()
                }
            }
            5 -> {
                val item = first as ChatTemplate.TeacherInfoCarousel.Column
                val adapter = second as ChatUserInfoAdapter
                // Columns without an onClickAction do nothing. Otherwise the action's message code
                // and params are posted back together with the adapter's current reply token.
                item.onClickAction?.let { action ->
                    adapter.callback.onPostback(
                        action.messageCode,
                        adapter.replyToken,
                        action.params,
                    )
                }
            }
            6 -> {
                val holder = first as AcceptedCommentListAdapter.AcceptedCommentViewHolder
                val comment = second as Comment
                // Opens the post detail with the comment's id as featureId, its originId, and
                // isCommentClicked set to true. The backTo tag is the same string that is logged
                // as from below.
                holder.binding.root.context.startActivity(
                    DetailFeedActivity.newIntent(
                        holder.binding.root.context,
                        featureId = comment.id,
                        originId = comment.originId,
                        backTo = "community_activity_comment_tab",
                        isCommentClicked = true,
                    ),
                )
                // The click is logged through the holder's tracker only after the activity start
                // has been requested.
                CommunityLog.MOVE_POST_DETAIL_CLICK.putExtra("from", "community_activity_comment_tab").logBy(holder.tracker)
            }
            7 -> {
                val activity = first as PlayerActivity
                val videoContent = second as ContentPlatformKiriVideoContent
                with(PlayerActivity) {
                    with(ConceptInfoActivity) {
                        // Concept id and name are null when the video has no concept, and both
                        // nulls are passed on to createIntentWithDefaults as they are.
                        activity.startActivity(
                            createIntentWithDefaults(
                                activity,
                                videoContent.concept?.id,
                                videoContent.concept?.name,
                            ),
                        )
                        // The player finishes right after launching the concept screen, so going
                        // back does not return to it.
                        activity.finish()
                    }
                }
            }
            else -> {
                // Every kind other than 0 to 7, including negative values, lands here, with first
                // cast to PopupWindow and second to ReviewNoteActivity.
                ReviewNoteActivity.showNoteMoveDialog(first as PopupWindow, second as ReviewNoteActivity)
            }
        }
    }
}
