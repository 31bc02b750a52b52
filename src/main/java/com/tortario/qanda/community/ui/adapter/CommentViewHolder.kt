/*
 * Binds one comment row in a post or answer detail list. bind pushes the comment, the shared
 * DetailViewModel and the listeners into the data-binding layout. It then sets up by hand the
 * accept-answer button, level badge, like, reply and answers clicks, long-press menus and
 * linkified body text. Likes, acceptance and text lookup go to the view model, while
 * updateLikeButton restyles the like button from the comment's liked flag, both at bind time and
 * after each tap. Click handlers capture the comment and view model from the latest bind.
 */
package com.tortario.qanda.community.ui.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.baseapp.util.getColorCompat
import com.tortario.qanda.baseapp.util.getThemeColorStateList
import com.tortario.qanda.baseapp.util.tintCompoundDrawables
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.ViewholderCommentBinding
import com.tortario.qanda.community.model.CommentEventListener
import com.tortario.qanda.community.model.FeedEventListener
import com.tortario.qanda.community.ui.bindTextWithUrl
import com.tortario.qanda.community.ui.viewmodel.DetailViewModel
import com.tortario.qanda.community.ui.widget.CommunityImageClickListener
import com.tortario.qanda.community.util.linkifyHostUrls
import com.tortario.qanda.domain.community.model.Comment
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.logger.CommunityLog
import com.tortario.qanda.log.screen.CommunityScreenName
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.log.tracker.Tracker

/**
 * tracker and viewLogger receive analytics events; screenName picks which accept-button rules
 * apply and is passed as the screen in exposure and click logs.
 */
class CommentViewHolder(
    val binding: ViewholderCommentBinding,
    private val tracker: Tracker,
    private val screenName: ScreenName,
    private val viewLogger: ViewLogger
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * isExpanded only feeds the layout's expanded variable, while isReadOnly forces the accept
     * button into its disabled chosen look whatever the other checks say.
     */
    fun bind(
        comment: Comment,
        viewModel: DetailViewModel,
        listener: FeedEventListener,
        commentListener: CommentEventListener,
        imageClickListener: CommunityImageClickListener,
        isExpanded: Boolean,
        isReadOnly: Boolean
    ) {
        binding.setComment(comment)
        binding.setViewModel(viewModel)
        binding.setDetailViewModel(viewModel)
        binding.setExpanded(isExpanded)
        binding.setFeedEventListener(listener)
        binding.setCommentEventListener(commentListener)
        binding.setImageClickListener(imageClickListener)

        val isOwner = viewModel.isCurrentUser(comment.author.id)
        // Questioner means the current user wrote the post; while the post has not loaded, the id
        // passed here is null.
        val isQuestioner =
            viewModel.isCurrentUser(viewModel.post.value?.author?.id)
        // Post has no deleted flag: a deleted post fails to load (404), so a loaded one counts as live.
        val isDeleted = viewModel.post.value?.let { false }
        val isSelected = comment.accepted

        // Read-only rows, and the accepted comment on the answer detail screen, get a gray,
        // disabled button labelled as chosen; an accepted comment on the post detail screen falls
        // to the else branch instead.
        if (isReadOnly || (isSelected == true && screenName == CommunityScreenName.CommunityAnswerDetailScreenName)) {
            binding.actionLayout.backgroundTintList = ResourcesCompat.getColorStateList(
                binding.root.context.resources,
                R.color.cell_gray_50,
                binding.root.context.theme
            )
            binding.acceptButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_community_accept_comment_default,
                0,
                0,
                0
            )
            binding.acceptButton.text =
                binding.root.context.getString(R.string.community_answer_return_detail_choose)
            binding.acceptButton.setTextColor(binding.root.context.getColorCompat(R.color.cell))
            binding.acceptButton.isEnabled = false
            binding.acceptButton.visibility = View.VISIBLE
        } else {
            // Here the button shows only when the post has loaded (isDeleted is false rather than
            // null), the viewer asked the question, did not write this comment, and the screen is
            // the post detail; on the answer detail screen it stays hidden.
            binding.actionLayout.backgroundTintList =
                binding.root.context.getThemeColorStateList(R.attr.white_to_gray_800)
            binding.acceptButton.isVisible =
                isDeleted == false && isQuestioner && !isOwner && screenName == CommunityScreenName.CommunityPostDetailScreenName
        }

        val level = viewModel.findLevel(comment.author.level)
        val verified = comment.author.verified

        // The badge is shown only when the author's level maps to a known level and the author is
        // not verified, so verified authors never get a level badge.
        binding.level.root.isVisible = level != null && !verified
        if (binding.level.root.isVisible) {
            // Level colors arrive as color strings and are parsed at each bind; this block runs
            // only when level is non-null, as checked above.
            val borderColor = ColorStateList.valueOf(Color.parseColor(level?.borderColor))
            val backgroundColor = Color.parseColor(level?.backgroundColor)
            val textColor = Color.parseColor(level?.textColor)
            binding.level.levelIcon.setStrokeColor(borderColor)
            binding.level.levelIcon.setBackgroundColor(backgroundColor)
            // The level number is turned into an Int before formatting, so any fractional part is
            // dropped from the badge text.
            binding.level.levelText.text = String.format(
                binding.root.context.getString(R.string.community_level_badge),
                level?.level?.toInt()
            )
            binding.level.levelText.setTextColor(textColor)
        }

        updateLikeButton(comment)

        // A tap gives haptic feedback, asks the view model to like the comment at this holder's
        // current adapter position, then restyles the button from the comment's liked flag as it
        // stands after that call.
        binding.likeButton.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            viewModel.likeComment(comment, bindingAdapterPosition)
            updateLikeButton(comment)
        }

        binding.replyButton.tintCompoundDrawables(
            ContextCompat.getColor(
                binding.likeButton.context,
                R.color.gray_400
            )
        )
        // Replying reports the comment with true; the answers link below reports it with false.
        binding.replyButton.setOnClickListener { commentListener.onCommentStateChanged(comment, true) }
        // The answer count opens the comment's answers without the keyboard, logged as its click.
        binding.moreText.setOnClickListener {
            CommunityLog.COMMENT_MORE_CLICK
                .putExtra("post_id", comment.originId)
                .putExtra("comment_id", comment.id)
                .logBy(tracker)
            CommunityLog.DETAIL_REPLY_REFERER
                .putExtra("previous", "post_detail")
                .logBy(tracker)
            commentListener.onCommentStateChanged(comment, false)
        }

        // Ignores repeated taps within 2 seconds
        var lastClickTime : Long = 0
        binding.acceptButton.setOnClickListener {
            val now = System.currentTimeMillis()
            // lastClickTime is local to bind, so the throttle restarts on every rebind. Example: a
            // tap at 10000 ms opens the dialog and stores 10000; a tap at 11500 ms is ignored
            // (1500 < 2000); a tap at 12000 ms opens it again.
            if (now - lastClickTime >= 2000L) {
                viewLogger.logExpose(screenName, "accept_solution")

                MaterialAlertDialogBuilder(binding.root.context).setTitle(
                    String.format(
                        binding.root.context.getString(R.string.community_accept_answer_popup_title),
                        comment.author.userName
                    )
                )
                    .setMessage(R.string.community_answer_dialog_accept_cannot_change_later)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        viewLogger.logClick(
                            screenName, "accept_solution",
                            "post_id" to viewModel.post.value?.id,
                            "comment_id" to comment.id
                        )
                        // Acceptance is requested only from the dialog's OK button, after the
                        // click is logged with the post and comment ids; cancel just closes the
                        // dialog.
                        viewModel.setAcceptComment(comment.id)

                    }.setNegativeButton(R.string.cancel, null).show()

                lastClickTime = now
            }
        }

        binding.nameText.setOnClickListener {
            listener.onAuthorClick(comment.author)
        }

        // Long press is wired twice: the action bar gets a listener told whether the viewer owns
        // the comment, and the whole row gets one built with the view model.
        binding.actionLayout.setOnLongClickListener(
            CommentLongClickListener(
                commentListener,
                comment,
                isOwner
            )
        )

        // POST_COMMENT comments are tagged "comment" and every other type "answer"; the tag goes
        // to the image view and to the body text, each alongside the comment id.
        val selectedTag = if (comment.commentType == Comment.Type.POST_COMMENT) {
            "comment"
        } else {
            "answer"
        }

        binding.commentImage.tagText = selectedTag
        binding.commentImage.logFromId = comment.id

        // A blank body hides the text view and also clears it, so a recycled row does not keep an
        // earlier comment's text.
        if (comment.content.isBlank()) {
            binding.content.visibility = View.GONE
            binding.content.text = ""
        } else {
            binding.content.visibility = View.VISIBLE
            // URL handling from bindTextWithUrl comes first, then host links are added on top
            // using the author's verified flag.
            bindTextWithUrl(
                binding.content,
                viewModel.getCommentText(comment),
                listener,
                tracker
            )
            binding.content.linkifyHostUrls(viewModel.getHosts(), comment.author.verified)
            binding.content.setTag(R.id.screen_name, selectedTag)
            binding.content.setTag(R.id.from_id, comment.id)
        }

        binding.root.setOnLongClickListener(
            CommentLongClickWithViewModelListener(
                commentListener,
                comment,
                viewModel
            )
        )
    }

    /**
     * Liked comments get the like_true icon with icon and text in the cell color; all others get
     * the like_false icon in gray_400.
     */
    fun updateLikeButton(comment: Comment) {
        if (comment.liked) {
            val color =
                ContextCompat.getColor(
                    binding.likeButton.context,
                    R.color.cell
                )
            binding.likeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    binding.likeButton.context,
                    R.drawable.ic_community_comment_item_like_true
                ), null, null, null
            )
            binding.likeButton.tintCompoundDrawables(color)
            binding.likeButton.setTextColor(color)
        } else {
            binding.likeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    binding.likeButton.context,
                    R.drawable.ic_community_comment_item_like_false
                ), null, null, null
            )
            val color =
                ContextCompat.getColor(
                    binding.likeButton.context,
                    R.color.gray_400
                )
            binding.likeButton.tintCompoundDrawables(color)
            binding.likeButton.setTextColor(color)
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
