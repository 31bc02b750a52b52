/*
 * Binds one question row: the answer author, title, counts, subtitle and question image, plus
 * click handlers for easy, difficult and the image. FeedAdapter reaches it through FeedFactory,
 * which inflates the row layout. bind runs on every rebind and resets each view and listener,
 * because holders are reused for other rows. bindCounts colours the easy and difficult controls
 * from the flags and writes both counts.
 */
package com.tortario.qanda.mainV2.mainFeed.all.ui.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.getThemeColorStateList
import com.tortario.qanda.databinding.ItemFeedQuestionBinding
import com.tortario.qanda.domain.feed.model.QuestionFeed
import com.tortario.qanda.mainV2.mainFeed.all.ui.FeedAdapter
import app.feed.click.FeedQuestionDifficultClickListener
import app.feed.click.FeedQuestionEasyClickListener

class FeedQuestionViewHolder(
    private val binding: ItemFeedQuestionBinding,
    adapter: FeedAdapter,
    callback: FeedAdapter.Callback?
) : BaseFeedViewHolder(binding.root) {

    /**
     * Starts as the adapter's callback at creation time. The image click reads this field when it
     * fires, so replacing it redirects later clicks.
     */
    var callback: FeedAdapter.Callback? = callback

    private val context: Context
        get() = binding.root.context

    override fun bind(position: Int, feedEntity: QuestionFeed) {
        val question = feedEntity.qandaQuestion
        // Both branches set the image and the text, so a reused holder never keeps the previous
        // row's author.
        question?.acceptedAnswer?.author?.let { user ->
            binding.teacherProfileImage.loadImage(user.profileImageUrl)
            binding.questionInfoText.text = context.getString(
                R.string.question_info,
                user.nickname
            )
        } ?: run {
            binding.teacherProfileImage.loadImage(null)
            binding.questionInfoText.text = ""
        }

        val feedData = feedEntity.qandaQuestionFeedData
        val viewCount = feedData.exposalCount
        val easyCount = feedData.easyCount
        val difficultCount = feedData.difficultCount
        val title = feedData.title
        val subTitle = feedData.subtitle
        val historySaveCount = feedData.historySaveCount
        val isDifficult = feedData.isDifficult
        val isEasy = feedData.isEasy

        binding.titleText.text = title
        bindCounts(
            easyCount = easyCount,
            difficultCount = difficultCount,
            isEasy = isEasy,
            isDifficult = isDifficult
        )
        binding.historySolveCountText.text = binding.root.context.getString(
            R.string.feed_question_history_solve_count,
            historySaveCount
        )
        binding.viewCountText.text = binding.root.context.getString(
            R.string.feed_question_view_count,
            viewCount
        )
        // isEmpty treats null and an empty string alike and hides the subtitle; a whitespace-only
        // subtitle is still shown.
        if (!TextUtils.isEmpty(subTitle)) {
            binding.subtitleLayout.isVisible = true
            binding.subtitleText.text = subTitle
        } else {
            binding.subtitleLayout.isGone = true
        }
        // A null or blank key is passed on as null.
        binding.imgvQuestion.loadImage(
            feedEntity.qandaQuestion?.questionImageKey?.takeIf { it.isNotBlank() }
        )

        // Each listener is built with this row's flags, counts, position and entity as they were
        // at bind time, and it also gets this holder.
        binding.easyButton.setOnClickListener(
            FeedQuestionEasyClickListener(
                isEasy,
                this,
                easyCount,
                difficultCount,
                position,
                feedEntity
            )
        )

        binding.difficultButton.setOnClickListener(
            FeedQuestionDifficultClickListener(
                isDifficult,
                this,
                easyCount, difficultCount, binding,
                position, feedEntity
            )
        )

        // Ignores clicks that follow the previous one within the threshold
        val threshold = 500L
        // Kept per bind and captured by the lambda, so a rebind starts afresh. Example: with
        // clicks at 1000 and 1300 ms, only the first fires; a click at 1600 fires, 600 ms after
        // the last accepted one.
        var lastClickTime = 0L
        binding.imgvQuestion.setOnClickListener {
            val time = System.currentTimeMillis()
            if (time - lastClickTime >= threshold) {
                callback?.onQuestionClick(position, feedEntity)
                // Updated only on an accepted click, so the gap is measured from the last click
                // that fired.
                lastClickTime = time
            }
        }
    }

    /**
     * A selected state uses the theme's colorPrimary for the icon and label; otherwise both use
     * qandaSecondaryTextColor. Both counts are formatted with the history solve count string. The
     * method is public and takes no position, so counts can be redrawn without a full bind.
     */
    fun bindCounts(easyCount: Int, difficultCount: Int, isEasy: Boolean, isDifficult: Boolean) {
        binding.easyIcon.imageTintList =
            if (isEasy) context.getThemeColorStateList(R.attr.colorPrimary) else context.getThemeColorStateList(
                R.attr.qandaSecondaryTextColor
            )
        binding.easyText.setTextColor(
            if (isEasy) context.getThemeColorStateList(R.attr.colorPrimary) else context.getThemeColorStateList(
                R.attr.qandaSecondaryTextColor
            )
        )
        binding.difficultIcon.imageTintList =
            if (isDifficult) context.getThemeColorStateList(R.attr.colorPrimary) else context.getThemeColorStateList(
                R.attr.qandaSecondaryTextColor
            )
        binding.difficultText.setTextColor(
            if (isDifficult) context.getThemeColorStateList(R.attr.colorPrimary) else context.getThemeColorStateList(
                R.attr.qandaSecondaryTextColor
            )
        )

        binding.easyCountText.text = binding.root.context.getString(R.string.feed_question_history_solve_count, easyCount)
        binding.difficultCountText.text = binding.root.context.getString(R.string.feed_question_history_solve_count, difficultCount)
    }

    class FeedFactory : FeedViewHolderFactory {
        override fun create(
            adapter: FeedAdapter,
            root: ViewGroup,
            callback: FeedAdapter.Callback?
        ): FeedQuestionViewHolder {
            // Inflated with the parent for its layout params but not attached, since RecyclerView
            // attaches the row itself.
            val binding =
                ItemFeedQuestionBinding.bind(
                    LayoutInflater.from(root.context).inflate(
                        R.layout.item_feed_question,
                        root,
                        false
                    )
                )
            return FeedQuestionViewHolder(binding, adapter, callback)
        }
    }

    companion object {
        const val viewType = 0
    }
}
