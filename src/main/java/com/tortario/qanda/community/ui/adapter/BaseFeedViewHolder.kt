/*
 * Base holder for feed rows. It keeps the binding, lifecycle owner, tracker, highlight flag,
 * screen name and an optional feed logger. Its helpers colour the like and comment counters and
 * fill the level badge from a Level. When isHighlighted is set, the inactive colour becomes white
 * instead of the secondary text colour. The log helpers send screen events through feedLogger and
 * do nothing when it is null.
 */
package com.tortario.qanda.community.ui.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textview.MaterialTextView
import com.tortario.qanda.baseapp.util.getThemeValue
import com.tortario.qanda.baseapp.util.tintCompoundDrawables
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.LayoutLevelBinding
import com.tortario.qanda.community.util.CommunityFeedLogger
import com.tortario.qanda.domain.community.model.Level
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.log.logger.CommunityLogMetaData
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.log.tracker.Tracker

abstract class BaseFeedViewHolder<out T : ViewBinding>(
    internal val binding: T,
    internal val lifecycleOwner: LifecycleOwner,
    val tracker: Tracker,
    internal val isHighlighted: Boolean,
    internal val screenName: ScreenName,
    internal val feedLogger: CommunityFeedLogger?,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * A liked post gets the filled icon in the accent colour. An unliked post gets the outline
     * icon in white if highlighted, or the secondary text colour otherwise.
     */
    fun bindLikeCount(item: Post, likeCountView: MaterialTextView) {
        val (iconColor, icon) = if (item.liked) {
            Pair(
                likeCountView.context.getThemeValue(R.attr.color_semantic_accent),
                ContextCompat.getDrawable(likeCountView.context, R.drawable.ic_like_fill_dark)
            )
        } else {
            val iconColor = if (isHighlighted) {
                likeCountView.context.getThemeValue(R.attr.color_semantic_white)
            } else {
                likeCountView.context.getThemeValue(R.attr.color_semantic_text_secondary)
            }
            Pair(
                iconColor,
                ContextCompat.getDrawable(likeCountView.context, R.drawable.ic_like_dark)
            )
        }
        likeCountView.run {
            // The icon goes at the start position; the icon tint and the count text then use the
            // same colour.
            setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
            this.tintCompoundDrawables(iconColor)
            setTextColor(iconColor)
        }
    }

    /**
     * Only recolours the counter; unlike bindLikeCount it keeps whatever icon the view already
     * has.
     */
    fun bindCommentCount(commentCountView: MaterialTextView) {
        val iconColor = if (isHighlighted) {
            commentCountView.context.getThemeValue(R.attr.color_semantic_white)
        } else {
            commentCountView.context.getThemeValue(R.attr.color_semantic_text_secondary)
        }
        commentCountView.run {
            tintCompoundDrawables(iconColor)
            setTextColor(iconColor)
        }
    }

    fun bindLevel(
        level: Level?,
        isHidden: Boolean,
        levelBinding: LayoutLevelBinding,
    ) {
        // Shown only when a level exists and isHidden is false. A hidden badge with a level still
        // gets its colours and text below, so it is filled even while GONE.
        levelBinding.root.visibility = if (level != null && !isHidden) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (level != null) {
            // Color.parseColor throws on an unparsable colour string, so a bad value in Level
            // fails the bind.
            val borderColor = ColorStateList.valueOf(
                Color.parseColor(level.borderColor)
            )
            val backgroundColor = Color.parseColor(level.backgroundColor)
            val textColor = Color.parseColor(level.textColor)
            levelBinding.levelIcon.setStrokeColor(borderColor)
            levelBinding.levelIcon.setBackgroundColor(backgroundColor)
            // level.level is passed to the format string as is, without converting it to Int.
            levelBinding.levelText.text =
                String.format(binding.root.context.getString(R.string.community_level_badge), level.level)
            levelBinding.levelText.setTextColor(textColor)
        }
    }

    /**
     * isLiked records the opposite of post.liked, which is the state after the tap, read from the
     * post passed in. page is bindingAdapterPosition, and that is RecyclerView.NO_POSITION
     * (-1) when the holder is not bound.
     */
    fun logPostLike(logMetaData: CommunityLogMetaData?, post: Post, postPosition: Int) {
        feedLogger?.logScreenEvent(
            screenName = screenName,
            screenComponentName = "post_like",
            data = logMetaData,
            id = post.id,
            localId = postPosition,
            page = bindingAdapterPosition,
            isLiked = !post.liked
        )
    }

    /**
     * Same fields as logPostLike but with component "post" and no isLiked value.
     */
    fun logPostClick(logMetaData: CommunityLogMetaData?, post: Post, postPosition: Int) {
        feedLogger?.logScreenEvent(
            screenName = screenName,
            screenComponentName = "post",
            data = logMetaData,
            id = post.id,
            localId = postPosition,
            page = bindingAdapterPosition,
        )
    }

    /**
     * Logged under component "comment", still keyed by the post's id and the given position.
     */
    fun logCommentClick(logMetaData: CommunityLogMetaData?, post: Post, postPosition: Int) {
        feedLogger?.logScreenEvent(
            screenName = screenName,
            screenComponentName = "comment",
            data = logMetaData,
            id = post.id,
            localId = postPosition,
            page = bindingAdapterPosition,
        )
    }
}
