/*
 * Shows a post's detail screen as one paged list: the post, its comments, deleted comments,
 * recommended Q&A, related posts and a fallback placeholder row, each chosen by the item's integer
 * itemType. The same type number drives getItemViewType, onCreateViewHolder and both
 * onBindViewHolder overloads, so a type must be handled the same way in all of them. Like changes
 * arrive as payload binds that patch only the like controls, while full binds also run a one-shot
 * background highlight. The caller sets highlightedPosition, and the adapter's single shared
 * animator plays on the row bound at that position, then resets it to -1 when the animation
 * finishes.
 */
package com.tortario.qanda.community.ui.adapter

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.ViewholderCommentBinding
import com.tortario.qanda.community.databinding.ViewholderCommentDeletedBinding
import com.tortario.qanda.community.databinding.ViewholderEmptyCommentBinding
import com.tortario.qanda.community.databinding.ViewholderLargeFeedItemBinding
import com.tortario.qanda.community.databinding.ViewholderRecommendQnaBinding
import com.tortario.qanda.community.databinding.ViewholderRelatedPostBinding
import com.tortario.qanda.community.model.CommentEventListener
import com.tortario.qanda.community.model.ContentItem
import com.tortario.qanda.community.model.FeedEventListener
import com.tortario.qanda.community.ui.activity.DetailFeedActivity
import com.tortario.qanda.community.ui.viewmodel.DetailViewModel
import com.tortario.qanda.community.ui.widget.CommunityImageClickListener
import com.tortario.qanda.domain.community.model.Comment
import com.tortario.qanda.domain.community.model.Content
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.domain.community.model.RecommendQna
import com.tortario.qanda.domain.community.model.RelatedPosts
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.log.tracker.Tracker

/**
 * The three listener arguments are typed as the activity itself, and the same activity instance is
 * expected for all of them. allowReply decides both how comment rows are expanded and what deleted
 * rows are told.
 */
class ReplyAdapter(
    private val viewModel: DetailViewModel,
    private val lifecycleOwner: LifecycleOwner,
    feedListener: DetailFeedActivity,
    commentListener: DetailFeedActivity,
    imageClickListener: DetailFeedActivity,
    private val allowReply: Boolean,
    private val tracker: Tracker,
    private val viewLogger: ViewLogger,
    private val screenName: ScreenName,
) : PagingDataAdapter<ContentItem<out Content>, RecyclerView.ViewHolder>(DiffCallback()) {
    /**
     * These fields keep the activity only through the listener interfaces the view holders accept,
     * which works because the activity implements each of them.
     */
    private val feedListener: FeedEventListener = feedListener
    private val commentListener: CommentEventListener = commentListener
    private val imageClickListener: CommunityImageClickListener = imageClickListener

    /**
     * Only one highlight runs at a time across all rows. Starting a new one cancels and replaces
     * this reference.
     */
    private var highlightAnimator: ValueAnimator? = null
    /**
     * A value of -1 means no row is to be highlighted. It is public so the screen can set it
     * before the matching row is bound, and onAnimationEnd puts it back to -1.
     */
    var highlightedPosition = -1

    class DiffCallback : DiffUtil.ItemCallback<ContentItem<out Content>>() {
        override fun areItemsTheSame(
            oldItem: ContentItem<out Content>,
            newItem: ContentItem<out Content>
        ): Boolean {
            // Identity needs both type and id, so an item that keeps its id but changes type is
            // treated as a removal plus an insertion, not an in-place change.
            return oldItem.itemType == newItem.itemType && oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: ContentItem<out Content>,
            newItem: ContentItem<out Content>
        ): Boolean {
            // Only the new item's type is checked, because areItemsTheSame has already required
            // both types to match before this is asked.
            return when (newItem.itemType) {
                0 -> {
                    (oldItem.content as Post) == (newItem.content as Post)
                }
                // Types 0 and 4 compare their whole models with equals, so any field difference
                // triggers a rebind.
                4 -> {
                    (oldItem.content as Comment) == (newItem.content as Comment)
                }
                1 -> {
                    // Type 1 comments always report a change, so every diff that keeps them also
                    // rebinds them.
                    false
                }
                else -> {
                    // Every other type counts as unchanged once identity matches, so a diff never
                    // rebinds those rows.
                    true
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // The item's own itemType is returned unchanged as the view type, tying the diff, create
        // and bind branches to one numbering.
        return (item as ContentItem<out Content>).itemType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Types 1 and 4 share one layout and holder. The two-argument bind passes isReadOnly
            // as false for 1 and true for 4.
            1, 4 -> {
                CommentViewHolder(
                    ViewholderCommentBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    tracker,
                    screenName,
                    viewLogger,
                )
            }
            0 -> {
                LargeFeedViewHolder(
                    ViewholderLargeFeedItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    lifecycleOwner,
                    tracker,
                    true,
                    screenName,
                )
            }
            2 -> {
                DeletedViewHolder(
                    ViewholderCommentDeletedBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            6 -> {
                RecommendQnaViewHolder(
                    ViewholderRecommendQnaBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                    viewLogger,
                )
            }
            5 -> {
                RelatedPostViewHolder(
                    ViewholderRelatedPostBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                    viewLogger,
                    viewModel,
                )
            }
            else -> {
                // Any type without its own branch gets the empty placeholder, which the
                // two-argument bind never fills with data.
                EmptyViewHolder(
                    ViewholderEmptyCommentBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload this falls through to the full bind, which also runs the highlight
        // logic. Only payloads[0] is read when payloads are present.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val item = getItem(position)
            item?.let {
                when (getItemViewType(position)) {
                    0 -> {
                        // For the post row only the "liked" payload redraws anything, and it
                        // refreshes just the like count. Other payload values leave the row as it
                        // was.
                        when (payloads[0]) {
                            "liked" -> {
                                (holder as LargeFeedViewHolder).run {
                                    updateLikeCount(it.content as Post)
                                }
                            }
                            else -> Unit
                        }
                    }
                    1, 4 -> {
                        // A comment payload is a Pair whose first element carries the new like
                        // state. The Int part is not read here.
                        val c = payloads[0] as Pair<Comment, Int>
                        (it.content as Comment).apply {
                            // The like fields are copied into the cached item's Comment in place,
                            // so a later full bind of this row shows the new values instead of the
                            // stale ones.
                            likeCount = c.first.likeCount
                            liked = c.first.liked
                        }
                        (holder as CommentViewHolder).run {
                            updateLikeButton(it.content as Comment)
                            // The label is formatted by the view model's formatCount and then
                            // invalidated so the button redraws immediately.
                            binding.likeButton.text = viewModel.formatCount((it.content as Comment).likeCount)
                            binding.likeButton.invalidate()
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Full binds cast each item's content to the model its type expects. A null item, as with a
     * not-yet-loaded page, leaves the holder as it was.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                with(getItem(position)) {
                    when {
                        this != null -> {
                            (holder as LargeFeedViewHolder).bind(
                                this.content as Post,
                                viewModel,
                                feedListener,
                                imageClickListener,
                            )
                        }
                    }
                }
            }
            1 -> {
                with(getItem(position)) {
                    when {
                        this != null -> {
                            (holder as CommentViewHolder).apply {
                                bind(
                                    comment = content as Comment,
                                    viewModel = viewModel,
                                    listener = feedListener,
                                    commentListener = commentListener,
                                    imageClickListener = imageClickListener,
                                    // Answers are listed in full where no reply is offered.
                                    isExpanded = !allowReply,
                                    isReadOnly = false
                                )
                            }

                            if (highlightedPosition == position) {
                                // The earlier animator is cancelled first. Its end callback clears
                                // the highlight, so the position is set again for the new one.
                                highlightAnimator?.cancel()
                                highlightedPosition = position
                                highlightAnimator = createHighlightAnimator(holder.itemView)
                                highlightAnimator?.start()
                            }

                            // This check reads the id written by the previous bind, so it must run
                            // before the id is overwritten. A recycled view that last showed the
                            // highlighted row, now reused for another position, has its animation
                            // cancelled. Cancelling also fires onAnimationEnd, which resets
                            // highlightedPosition to -1.
                            if (holder.itemView.id == highlightedPosition && highlightedPosition != position) {
                                highlightAnimator?.cancel()
                            }

                            // The view id records the position it was bound to. For example, with
                            // highlightedPosition 3, a view bound at 3 gets id 3. If it is later
                            // rebound at 10, id 3 equals 3 and 3 differs from 10, so the highlight
                            // is cancelled.
                            holder.itemView.id = position
                        }
                    }
                }
            }
            // Deleted comments receive allowReply directly and run the same highlight and
            // recycling checks as the live comment rows.
            2 -> {
                with(getItem(position)) {
                    when {
                        this != null -> {
                            (holder as DeletedViewHolder).bind(
                                comment = content as Comment,
                                viewModel = viewModel,
                                commentListener = commentListener,
                                allowReply = allowReply
                            )

                            if (highlightedPosition == position) {
                                highlightAnimator?.cancel()
                                highlightedPosition = position
                                highlightAnimator = createHighlightAnimator(holder.itemView)
                                highlightAnimator?.start()
                            }

                            if (holder.itemView.id == highlightedPosition && highlightedPosition != position) {
                                highlightAnimator?.cancel()
                            }

                            holder.itemView.id = position
                        }
                    }
                }
            }
            // Type 4 binds like type 1 but as read-only. The highlight steps that follow are
            // repeated unchanged.
            4 -> {
                with(getItem(position)) {
                    when {
                        this != null -> {
                            (holder as CommentViewHolder).apply {
                                bind(
                                    comment = content as Comment,
                                    viewModel = viewModel,
                                    listener = feedListener,
                                    commentListener = commentListener,
                                    imageClickListener = imageClickListener,
                                    // Answers are listed in full where no reply is offered.
                                    isExpanded = !allowReply,
                                    isReadOnly = true
                                )
                            }

                            if (highlightedPosition == position) {
                                highlightAnimator?.cancel()
                                highlightedPosition = position
                                highlightAnimator = createHighlightAnimator(holder.itemView)
                                highlightAnimator?.start()
                            }

                            if (holder.itemView.id == highlightedPosition && highlightedPosition != position) {
                                highlightAnimator?.cancel()
                            }

                            holder.itemView.id = position
                        }
                    }
                }
            }
            6 -> {
                with(getItem(position)) {
                    when {
                        this != null -> {
                            // The post is read from postState once, at bind time. A later change
                            // to the post reaches this row only when it is rebound.
                            val recommendQna = content as RecommendQna
                            (holder as RecommendQnaViewHolder).bind(
                                item = recommendQna,
                                post = viewModel.postState.value,
                            )
                        }
                    }
                }
            }
            5 -> {
                with(getItem(position)) {
                    when {
                        this != null -> {
                            // Related posts need only their own model, but the holder was built
                            // with the view model in onCreateViewHolder.
                            val relatedPosts = content as RelatedPosts
                            (holder as RelatedPostViewHolder).bind(
                                item = relatedPosts,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The animator fades from teal_transparent_95 to white over a duration of 1234 milliseconds,
     * passing each frame to a ViewBackgroundAnimatorListener for the given view. It is returned
     * unstarted, and the callers start it.
     */
    fun createHighlightAnimator(animView: View): ValueAnimator {
        val colorFrom = ContextCompat.getColor(animView.context, R.color.teal_transparent_95)
        val colorTo = ContextCompat.getColor(animView.context, R.color.white)
        return ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo).apply {
            duration = 1234
            addUpdateListener(ViewBackgroundAnimatorListener(animView))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }

                // This also runs after a cancel, so every stopped or finished highlight clears
                // highlightedPosition and stops the row from replaying it on its next rebind.
                override fun onAnimationEnd(animation: Animator) {
                    highlightedPosition = -1
                }

                override fun onAnimationCancel(animation: Animator) {
                    // A cancelled highlight leaves the background at white_gray_80, not at the
                    // animation's white end colour.
                    animView.setBackgroundColor(ContextCompat.getColor(animView.context, R.color.white_gray_80))
                }

                override fun onAnimationStart(animation: Animator) {

                }
            })
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
