/*
 * One click listener class serves nine screens, choosing its action from the branch number given
 * at construction. Each arm casts receiver and argument to the pair of types it expects, so a
 * mismatched pairing throws ClassCastException only when the view is clicked. Most arms forward
 * the argument to a method on the receiver, or run an action and then dismiss a dialog or popup.
 * The comment arm starts a feed detail activity and logs an event, and the last arm opens the
 * system date settings.
 */
package com.tortario.qanda.advertisement.search.ui

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.PopupWindow
import com.google.android.exoplayer2.ExoPlayer
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.chat.ui.CompletedChatActivity
import com.tortario.qanda.chat.ui.DialogOptionClickListener
import com.tortario.qanda.common.ui.CoinDialog
import com.tortario.qanda.community.model.SingleSelectItem
import com.tortario.qanda.community.ui.activity.DetailFeedActivity
import com.tortario.qanda.community.ui.adapter.CommentListAdapter
import com.tortario.qanda.community.ui.dialog.ReportDialog
import com.tortario.qanda.domain.community.model.Comment
import com.tortario.qanda.domain.qna.model.ShortQuestion
import com.tortario.qanda.log.logger.CommunityLog
import com.tortario.qanda.problemsolving.omr.list.OmrObjectiveAnswerItem
import com.tortario.qanda.reviewnote.note.ui.DialogClickListener
import com.tortario.qanda.reviewnote.note.ui.ReviewNoteActivity
import com.tortario.qanda.teacher.ui.ReviewQuestionViewHolder
import com.tortario.timer.presentation.subscreens.study_room.StudyRoomFragment
import dialog.AlertDialogBuilder

/**
 * branch picks the arm; receiver and argument have no type until that arm casts them.
 */
class SwitchingClickListener(val branch: Int, val receiver: Any?, val argument: Any?) : View.OnClickListener{
    override fun onClick(v: View?) {
        when(branch) {
            // Reports the close to the view model with the player's current position and duration,
            // then dismisses the fragment; ExoPlayer gives an unset-time constant for duration
            // when it is unknown.
            0 -> {
                (receiver as SearchLoadingPortraitVideoFragment).let{
                    val streamPlayer = argument as ExoPlayer
                    streamPlayer.let{ player ->
                        it.searchAdsViewModel.onCloseClicked(it.adScreen, player.currentPosition, player.duration)
                    }

                    it.dismiss()

                }
            }
            1 -> {
                (receiver as CompletedChatActivity).let {
                    // The view model confirms first, and only then is the disable-chat dialog
                    // dismissed.
                    val disableChatDialog = argument as BasicDialog
                    disableChatDialog.let { dialog ->
                        it.viewModel.onDialogConfirm()
                        dialog.dismiss()
                    }
                }
            }
            // Here the receiver is the callback and the argument is the dialog, the reverse of
            // most arms; the callback runs before the dismiss.
            2 ->{
                (receiver as () -> Unit).let { onClick ->
                    val coinDialog = argument as CoinDialog
                    coinDialog.let{
                        onClick()
                        it.dismiss()
                    }
                }
            }
            3 -> {
                (receiver as Comment).let {
                    // The holder supplies both the context used to start the activity and the
                    // tracker used for logging.
                    val holder = argument as CommentListAdapter.CommentViewHolder
                    when (it.commentType) {
                        // For a post comment, the comment id is the first argument and originId is
                        // the comment to focus; the answer case below reverses these roles, with
                        // originId as the post and id as the answer.
                        Comment.Type.POST_COMMENT -> {
                            holder.binding.commentContainer.context.startActivity(
                                DetailFeedActivity.newIntent(
                                    holder.binding.commentContainer.context,
                                    it.id,
                                    comment = it.originId,
                                    from = "community_activity_comment_tab",
                                    fromMyActivity = true
                                )
                            )
                            // Logged after the activity is started, with only the source tab as an
                            // extra.
                            CommunityLog.MOVE_POST_DETAIL_CLICK
                                .putExtra(
                                    "from",
                                    "community_activity_comment_tab"
                                )
                                .logBy(holder.tracker)
                        }
                        Comment.Type.ANSWER -> {
                            holder.binding.commentContainer.context.startActivity(
                                DetailFeedActivity.newIntent(
                                    holder.binding.commentContainer.context,
                                    post = it.originId,
                                    answer = it.id,
                                    from = "community_activity_comment_tab",
                                    fromMyActivity = true,
                                )
                            )
                            // Here the extra is the answer id, not the source tab.
                            CommunityLog.MY_ACTIVITY_ANSWER_CLICK
                                .putExtra("answer_id", it.id)
                                .logBy(holder.tracker)
                        }
                        else -> {
                            //NOTE do nothing
                        }
                    }
                }
            }
            4 ->{
                (receiver as ReportDialog).let {
                    // Only the selected item is passed; ReportDialog decides what selecting it
                    // means.
                    val reason = argument as SingleSelectItem
                    reason.let { item ->
                        it.selectReason(item)
                    }
                }
            }
            // The receiver is the update callback, so the item is never changed in place; a copy
            // goes back instead. For example, isUnknown true becomes false, and focus is always
            // cleared.
            5 ->{
                (receiver as (OmrObjectiveAnswerItem.NumberSubjective) -> Unit).let {
                    val model = argument as OmrObjectiveAnswerItem.NumberSubjective
                    model.let { numberSubjective ->
                        // Toggles the "unknown" state and clears the entered answer
                        it(
                            numberSubjective.copy(
                                isUnknown = !numberSubjective.isUnknown,
                                isFocused = false,
                                answer = ""
                            )
                        )
                    }
                }
            }
            6 ->{
                (receiver as PopupWindow).let {
                    // The activity gives the dialog builder its context and also receives the
                    // positive button's callback.
                    val context = argument as ReviewNoteActivity
                    context.let{ activity ->
                        it.dismiss()
                        // The popup is closed before the delete confirmation appears. Cancel gets
                        // a DialogClickListener, while yes delegates to DialogOptionClickListener
                        // with the activity.
                        AlertDialogBuilder(activity, 0)
                            .setTitleRes(R.string.scrap__delete_popup)
                            .setMessageRes(R.string.scrap__delete_popup_description)
                            .setNegativeButton(R.string.cancel, DialogClickListener())
                            .setPositiveButton(R.string.yes,
                                DialogOptionClickListener(
                                    activity,
                                    2
                                )
                            ).showDialog()
                    }
                }
            }
            7 ->{
                (receiver as ReviewQuestionViewHolder).let {
                    val question = argument as ShortQuestion
                    // The question is forwarded unchanged to the holder's click handler.
                    question.let { quest ->
                        it.onItemClick(quest)
                    }
                }
            }
            else ->{
                (receiver as StudyRoomFragment).let {
                    // The last arm handles every branch number from 8 up and all negative numbers.
                    val disableDateDialog = argument as BasicDialog
                    disableDateDialog.let {dialog ->
                        it.startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
                        dialog.dismiss()
                    }
                }
            }
        }
    }
}
