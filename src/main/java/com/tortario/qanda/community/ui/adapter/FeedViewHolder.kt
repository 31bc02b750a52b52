/*
 * Binds a post into the feed item layout through data binding and wires its taps. bind sets the
 * binding variables, then the level badge, title, body text with links and an optional search
 * highlight, counts and click listeners. The like, comment, card and share listeners each receive
 * this holder, the post, the position and the log metadata, so their logs stay tied to this row.
 * The shared MainCommunityViewModel supplies levels and hosts and is handed to the layout and the
 * like listener.
 */
package com.tortario.qanda.community.ui.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.tortario.qanda.baseapp.util.getThemeValue
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.ViewholderFeedItemBinding
import com.tortario.qanda.community.model.FeedEventListener
import com.tortario.qanda.community.ui.activity.CategoryActivity
import com.tortario.qanda.community.ui.bindTextWithUrl
import com.tortario.qanda.community.ui.viewmodel.MainCommunityViewModel
import com.tortario.qanda.community.util.CommunityFeedLogger
import com.tortario.qanda.community.util.linkifyHostUrls
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.log.logger.CommunityLogMetaData
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.log.tracker.Tracker

/**
 * All binding comes from BaseFeedViewHolder. isHighlighted is fixed to false, so every item here is a
 * non-promoted feed entry.
 */
class FeedViewHolder(
    binding: ViewholderFeedItemBinding,
    lifecycleOwner: LifecycleOwner,
    tracker: Tracker,
    screenName: ScreenName,
    communityFeedLogger: CommunityFeedLogger
) : BaseFeedViewHolder<ViewholderFeedItemBinding>(
    binding = binding,
    lifecycleOwner = lifecycleOwner,
    tracker = tracker,
    isHighlighted = false,
    screenName = screenName,
    feedLogger = communityFeedLogger
) {

    /**
     * Binds one post. Occurrences of highlightQuery (ignoring case) in the body are drawn in the
     * accent color; position is the count of non-post rows above, used by the logs.
     */
    fun bind(
        item: Post,
        highlightQuery: String?,
        viewModel: MainCommunityViewModel,
        listener: FeedEventListener,
        logMetaData: CommunityLogMetaData,
        position: Int,
    ) {
        binding.apply {
            feed = item
            this.viewModel = viewModel
            eventListener = listener
            // Setting the lifecycle owner lets bound LiveData expressions in the layout update
            // while the owner is active.
            lifecycleOwner = this@FeedViewHolder.lifecycleOwner

            bindLevel(viewModel.findLevel(item.author.level), item.author.verified, feedLevel)

            feedTitle.isVisible = !item.title.isNullOrEmpty()
            feedTitle.text = item.title

            bindTextWithUrl(feedText, item.content, listener, tracker)
            feedText.linkifyHostUrls(viewModel.getHosts(), item.author.verified)
            // Highlighting runs after the text and links are set, so it works on the final text.
            // The blank check also keeps an empty query from matching at index 0 without ever
            // advancing. Matches do not overlap, because each search resumes after the previous
            // match: "aa" in "aaaa" marks 0–2 and 2–4, and "ab" in "Ab xab" marks 0 and 4.
            if (!highlightQuery.isNullOrBlank()) {
                // SpannableString copies the spans already on the text, so the link spans survive
                // the highlight.
                val text = SpannableString(feedText.text)
                val color = feedText.context.getThemeValue(R.attr.color_semantic_accent)
                var start = text.indexOf(highlightQuery, ignoreCase = true)
                while (start >= 0) {
                    text.setSpan(
                        ForegroundColorSpan(color),
                        start,
                        start + highlightQuery.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    start = text.indexOf(highlightQuery, start + highlightQuery.length, ignoreCase = true)
                }
                feedText.text = text
            }
            // The screen name and post id are stored as view tags, so code that only has the body
            // view can read them.
            feedText.setTag(R.id.log_screen, screenName.screenName)
            feedText.setTag(R.id.feedId, item.id)

            bindLikeCount(item, likeCount)
            bindCommentCount(comment)

            // Taps on the like count go to the flow listener. The comment count and the card
            // shadow each get their own detail listener instance, and the share icon gets the
            // action listener.
            likeCount.setOnClickListener(
                FeedItemFlowClickListener(this@FeedViewHolder, logMetaData, item, position, viewModel)
            )
            comment.setOnClickListener(
                FeedItemDetailClickListener(position, listener, this@FeedViewHolder, item, logMetaData)
            )
            layoutShadow.setOnClickListener(
                FeedItemDetailClickListener(position, listener, this@FeedViewHolder, item, logMetaData)
            )
            icShare.setOnClickListener(
                FeedItemActionClickListener(position, listener, this@FeedViewHolder, item, logMetaData)
            )
            // The post's topic (or the subject shown in its place) opens that category's page.
            val category = item.topic.takeIf { it.name.isNotEmpty() } ?: item.subject
            // If the subject is also null, tapping the topic or subject does nothing.
            val openCategory = android.view.View.OnClickListener { view ->
                category?.let { view.context.startActivity(CategoryActivity.createIntent(view.context, it)) }
            }
            topicTextView.setOnClickListener(openCategory)
            subjectTextView.setOnClickListener(openCategory)
        }
    }

    companion object {
        const val viewType = 0
    }
}
