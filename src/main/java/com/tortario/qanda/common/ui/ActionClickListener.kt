/*
 * Handles clicks for three unrelated screens with one View.OnClickListener. In onClick, the three
 * untyped constructor slots are cast to whatever the branch for kind expects. Kind 0 restarts an
 * ErrorActivity with a given Intent. Kind 1 logs comment events and reports a comment state
 * change. Every other kind toggles a home footer's content and its arrow icon. Callers must pass
 * the objects in the order each branch casts them, or the cast throws ClassCastException.
 */
package com.tortario.qanda.common.ui

import android.content.Intent
import android.view.View
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.getThemeColorStateList
import com.tortario.qanda.community.model.CommentEventListener
import com.tortario.qanda.community.ui.adapter.CommentViewHolder
import com.tortario.qanda.core.app.showToastText
import com.tortario.qanda.databinding.MainHomeFooterBinding
import com.tortario.qanda.domain.community.model.Comment
import com.tortario.qanda.log.logger.CommunityLog
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomeFooterHolder
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomeFooterModel
import k.a_2

// Shared click listener; kind selects the ErrorActivity, CommentViewHolder or home footer action
class ActionClickListener(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
    private val third: Any,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // The slots here are status, activity and intent, in that order, and the activity is
            // finished before the intent is started.
            0 -> {
                val status: ErrorActivity.Status = first as ErrorActivity.Status
                val activity: ErrorActivity = second as ErrorActivity
                val intent: Intent = third as Intent
                // For WebViewError and SideLoadError, the restart happens only when the package
                // manager returns a launch intent for com.android.vending. When it returns null,
                // the activity stays open and shows the cannot_find_store toast instead.
                if (status is ErrorActivity.Status.WebViewError || status is ErrorActivity.Status.SideLoadError) {
                    if (activity.packageManager.getLaunchIntentForPackage("com.android.vending") != null) {
                        activity.finish()
                        activity.startActivity(intent)
                    } else {
                        activity.showToastText(activity.getString(R.string.cannot_find_store))
                    }
                } else {
                    activity.finish()
                    activity.startActivity(intent)
                }
            }
            1 -> {
                val holder: CommentViewHolder = first as CommentViewHolder
                val listener: CommentEventListener = second as CommentEventListener
                val comment: Comment = third as Comment
                // Both events are logged only when the holder has a tracker, but the state change
                // below is reported either way.
                holder.tracker?.let {
                    CommunityLog.COMMENT_MORE_CLICK
                        .putExtra("post_id", comment.originId)
                        .putExtra("comment_id", comment.id)
                        .logBy(it)
                    CommunityLog.DETAIL_REPLY_REFERER
                        .putExtra("previous", "post_detail")
                        .logBy(it)
                }
                listener.onCommentStateChanged(comment, false)
            }
            else -> {
                val mainHomeFooterBinding = first as MainHomeFooterBinding
                val item = second as HomeFooterModel
                val holder = third as HomeFooterHolder
                // Any visibility other than VISIBLE, INVISIBLE included, becomes VISIBLE, so
                // onExpand fires on each opening click and never on a collapse.
                mainHomeFooterBinding.content.visibility =
                    if (mainHomeFooterBinding.content.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                if (mainHomeFooterBinding.content.visibility == View.VISIBLE) {
                    item.onExpand?.invoke()
                }
                holder.binding.run {
                    // The up arrow is used while content is visible and the down arrow otherwise.
                    // The result may be null, in which case tinting is skipped and the icon is
                    // cleared.
                    val drawable = if (content.visibility == View.VISIBLE) {
                        a_2.a(root.context, R.drawable.ic_arrow_drop_up_24dp)
                    } else {
                        a_2.a(root.context, R.drawable.ic_arrow_drop_down_24dp)
                    }
                    drawable?.setTint(root.context.getThemeColorStateList(R.attr.primaryTint).defaultColor)
                    expandIcon.setImageDrawable(drawable)
                }
            }
        }
    }
}
