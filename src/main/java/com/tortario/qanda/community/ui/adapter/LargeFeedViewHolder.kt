/*
 * Binds a Post to a large feed card, covering the data-binding variables, author level, title,
 * body text with URL handling, like and comment counts, popular badge, best-comment section and
 * click handlers. The body is limited to 3 lines unless the card is highlighted, and the "more"
 * view appears only when the measured line count is above that limit, which can be known only
 * after layout. Each clickable area gets its own listener object, built from the position, the
 * event listener, this holder, the post and the log metadata. updateLikeCount refreshes only the
 * like count, leaving the other bound views as they are.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.ViewholderLargeFeedItemBinding
import com.tortario.qanda.community.model.FeedEventListener
import com.tortario.qanda.community.ui.bindTextWithUrl
import com.tortario.qanda.community.ui.viewmodel.BaseFeedViewModel
import com.tortario.qanda.community.ui.widget.CommunityImageClickListener
import com.tortario.qanda.community.util.CommunityFeedLogger
import com.tortario.qanda.community.util.linkifyHostUrls
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.log.logger.CommunityLogMetaData
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.log.tracker.Tracker

class LargeFeedViewHolder(
    binding: ViewholderLargeFeedItemBinding,
    lifecycleOwner: LifecycleOwner,
    tracker: Tracker,
    isHighlighted: Boolean = false,
    screenName: ScreenName,
    logger: CommunityFeedLogger? = null,
) : BaseFeedViewHolder<ViewholderLargeFeedItemBinding>(binding, lifecycleOwner, tracker, isHighlighted, screenName, logger) {
    /**
     * clickable defaults to true, and pos and logMetaData are passed through to the click
     * listeners and not used for anything else here.
     */
    fun bind(
        item: Post,
        viewModel: BaseFeedViewModel,
        listener: FeedEventListener,
        imageClickListener: CommunityImageClickListener,
        clickable: Boolean = true,
        logMetaData: CommunityLogMetaData? = null,
        pos: Int = 0,
    ) {
        binding.apply {
            feed = item
            this.viewModel = viewModel
            this.isHighlighted = this@LargeFeedViewHolder.isHighlighted
            // resolves to the binding's own lifecycle owner
            lifecycleOwner = lifecycleOwner
            eventListener = listener
            this.imageClickListener = imageClickListener

            bindLevel(
                viewModel.findLevel(item.author.level),
                item.author.verified,
                feedLevel,
            )

            // The view is hidden when the title is null or empty, but the text is still assigned.
            feedTitle.isVisible = !item.title.isNullOrEmpty()
            feedTitle.text = item.title

            bindTextWithUrl(feedText, item.content, listener, tracker)
            feedText.linkifyHostUrls(viewModel.getHosts(), item.author.verified)
            // Highlighted cards show the full body with no "more" control; other cards are limited
            // to 3 lines.
            if (this@LargeFeedViewHolder.isHighlighted) {
                feedText.maxLines = Int.MAX_VALUE
                feedTextMore.isVisible = false
            } else {
                feedText.maxLines = 3
                // If the view is already laid out and no new layout is pending, the line count can
                // be checked on the next posted run. Otherwise the check waits for the next layout
                // change.
                if (feedText.isLaidOut && !feedText.isLayoutRequested) {
                    feedText.post {
                        feedTextMore.isVisible = feedText.lineCount > feedText.maxLines
                    }
                } else {
                    feedText.addOnLayoutChangeListener(
                        object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                                // The listener removes itself so it runs once for this bind;
                                // without this, listeners would pile up across rebinds.
                                v.removeOnLayoutChangeListener(this)
                                val textView = v as TextView
                                // Posting defers the read until after layout completes. For
                                // example, a 5-line body with maxLines 3 shows "more".
                                textView.post {
                                    feedTextMore.isVisible = textView.lineCount > textView.maxLines
                                }
                            }
                        },
                    )
                }
            }

            bindLikeCount(item, likeCount)
            bindCommentCount(comment)

            // The badge shows only when popular is exactly true, so null counts as false, and
            // never on a highlighted card.
            popular.isVisible = item.popular == true && !this@LargeFeedViewHolder.isHighlighted
            // The screen name and post id are stored as view tags under resource-id keys so that
            // other code can read them from the text view.
            feedText.setTag(R.id.log_screen, screenName.screenName)
            feedText.setTag(R.id.feedId, item.id)
            feedTextMore.setOnClickListener(
                LargeFeedMoreClickListener(pos, listener, this@LargeFeedViewHolder, item, logMetaData),
            )
            likeCount.setOnClickListener(
                LargeFeedFlowClickListener(this@LargeFeedViewHolder, logMetaData, item, pos, viewModel),
            )
            comment.setOnClickListener(
                LargeFeedItemClickListener(pos, listener, this@LargeFeedViewHolder, item, logMetaData),
            )
            binding.layoutShadow.apply {
                // A card that is not clickable also has its background cleared.
                if (!clickable) setBackgroundResource(0)
                isClickable = clickable
                setOnClickListener(
                    LargeFeedCallbackClickListener(pos, listener, this@LargeFeedViewHolder, item, logMetaData),
                )
            }

            bestComment.root.setOnClickListener(
                LargeFeedSelectClickListener(pos, listener, this@LargeFeedViewHolder, item, logMetaData),
            )

            feedImageGroup.logFromId = item.id
            bestComment.imageGroup.logFromId = item.id
            bestComment.imageGroup.tagText = "post_best_comment"

            // A missing comment or a null accepted flag is treated as no best comment.
            val hasBestComment = item.comment?.accepted ?: false

            // An accepted comment gets the mint200 background and a visible accept button;
            // otherwise the background is white and the button is removed from layout.
            if (hasBestComment) {
                bestComment.bestCommentContainer.setBackgroundColor(ContextCompat.getColor(root.context, R.color.mint200))
                bestComment.acceptButton.visibility = View.VISIBLE
            } else {
                bestComment.bestCommentContainer.setBackgroundColor(ContextCompat.getColor(root.context, R.color.white))
                bestComment.acceptButton.visibility = View.GONE
            }
            bindTextWithUrl(bestComment.content, viewModel.getCommentText(item.comment), listener, tracker)
            // The calls are null-safe, so a post without a comment passes a null level and false
            // for verified.
            bindLevel(
                viewModel.findLevel(item.comment?.author?.level),
                item.comment?.author?.verified ?: false,
                bestComment.level,
            )

            bestComment.content.linkifyHostUrls(viewModel.getHosts(), item.comment?.author?.verified ?: false)

            bestComment.content.setTag(R.id.log_screen, "post_best_comment")
            bestComment.content.setTag(R.id.feedId, item.comment?.id)

            // The tap time is a local variable captured by the lambda, so each bind starts a new
            // window. For example, a tap at 0 ms fires, a tap at 1500 ms is ignored, and a tap at
            // 2100 ms fires.
            var lastClickTime = 0L
            val debounceMillis = 2000L

            binding.icShare.setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - lastClickTime < debounceMillis) return@setOnClickListener

                // Only the first image's URL is sent, or null when there are no images, and the
                // title falls back to the body content.
                val imageUrl = item.images?.firstOrNull()?.url
                listener.onReportClick(item.id, imageUrl, item.title ?: item.content, item.topic.name, screenName)

                lastClickTime = now
            }
        }
    }

    /**
     * Uses the viewModel stored in the binding by bind to format the count after bindLikeCount has
     * run.
     */
    fun updateLikeCount(item: Post) {
        binding.apply {
            bindLikeCount(item, likeCount)
            likeCount.text = viewModel?.formatCount(item.likeCount)
        }
    }
}
