/*
 * Handles two unrelated clicks, chosen by the integer type, and casts its three untyped fields to
 * match. Type 0 is the plan sheet's pay button: it logs a pay event and asks the host contract to
 * buy the plan held in a shared reference. Any other type is a comment like tap: it plays haptic
 * feedback, logs a community event chosen by comment kind and reply context, and then passes the
 * comment and its adapter position to the view model. Callers must pass objects of the types the
 * branch expects, or the click throws ClassCastException.
 */
package com.tortario.premium

import android.view.HapticFeedbackConstants
import android.view.View
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.community.ui.adapter.CommentViewHolder
import com.tortario.qanda.community.ui.viewmodel.DetailViewModel
import com.tortario.qanda.domain.community.model.Comment
import com.tortario.qanda.domain.membership.model.PremiumProductCodesWithMonth
import com.tortario.qanda.log.logger.CommunityLog
import kotlin.jvm.internal.Ref

class ActionClickListener(
    val type: Int,
    val owner: Any,
    val data: Any,
    val holder: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val owner = owner as PremiumPurchasePlanDialogFragment
                val data = data as PremiumPurchasePlanContract
                // The reference is read when the click happens, not when the listener is built, so
                // a plan picked after construction is the one bought.
                val holder = holder as Ref.ObjectRef<PremiumProductCodesWithMonth>
                PremiumFirebaseLogger.logEventWithParams(owner.premiumFirebaseLogger, "period_bottom_pay_click")
                data.onPurchaseRequested(holder.element.productCodes)
            }
            else -> {
                val owner = owner as DetailViewModel
                val data = data as Comment
                val holder = holder as CommentViewHolder
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                // Read at click time, so it follows rows that moved after binding; a holder that
                // is no longer bound yields RecyclerView.NO_POSITION (-1).
                val position = holder.bindingAdapterPosition
                // Post comments always log, picking the reply-detail event when the view model has
                // an answerComment. The "TRUE" extra records the negation of the current liked
                // flag.
                if (data.commentType == Comment.Type.POST_COMMENT) {
                    (if (owner.answerComment != null) CommunityLog.DETAIL_REPLY_COMMENT_LIKE else CommunityLog.COMMENT_LIKE_CLICK)
                        .putExtra("post_id", data.originId)
                        .putExtra("comment_id", data.id)
                        .putExtra("comment_user_id", data.author.id.toString())
                        .putExtra("TRUE", "${!data.liked}")
                        .logBy(owner.tracker)
                } else {
                    // Answers are logged only inside a reply thread, keyed by that parent comment;
                    // with answerComment null nothing is logged.
                    owner.answerComment?.let {
                        CommunityLog.DETAIL_REPLY_ANSWER_LIKE
                            .putExtra("post_id", it.originId)
                            .putExtra("comment_id", it.id)
                            .putExtra("answer_id", data.id)
                            .putExtra("answer_user_id", data.author.id.toString())
                            .putExtra("TRUE", "${!data.liked}")
                            .logBy(owner.tracker)
                    }
                }

                // Runs after either logging branch, so the like is passed on even when nothing was
                // logged.
                owner.mutableCommentLikeEvents.c(Pair(data, position))
            }
        }
    }
}
