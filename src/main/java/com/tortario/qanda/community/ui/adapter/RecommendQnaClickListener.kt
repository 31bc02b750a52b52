/*
 * Click handler for the recommended QnA banner that opens the banner's deep link and logs a click
 * with the post's id, grade, subject and topic. Each of these is null when the post or the field
 * is absent. A shared LongRef holds the last handled click time, so taps less than two seconds
 * apart are dropped.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.View
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.community.databinding.ViewholderRecommendQnaBinding
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.domain.community.model.RecommendQna
import com.tortario.qanda.log.screen.CommunityScreenName
import kotlin.jvm.internal.Ref

class RecommendQnaClickListener(
    private val lastClickTime: Ref.LongRef,
    private val binding: ViewholderRecommendQnaBinding,
    private val qna: RecommendQna,
    private val viewHolder: RecommendQnaViewHolder,
    private val post: Post?
) : View.OnClickListener {

    private val debounceMillis = 2000L

    override fun onClick(view: View) {

        val clickTime = System.currentTimeMillis()

        // Ignore clicks that come within debounceMillis of the last handled one
        if (clickTime - lastClickTime.element >= debounceMillis) {
            binding.root.context.openDeepLink(qna.deepLink)
            viewHolder.viewLogger.logClick(
                CommunityScreenName.CommunityPostDetailScreenName,
                "qna_banner",
                "community_post_id" to post?.id,
                "grade" to post?.grade,
                "subject_id" to post?.subject?.id,
                "topic_id" to post?.topic?.id
            )
            // Only handled clicks update the time, so ignored taps don't extend the wait; a new
            // LongRef starts at 0, so the first tap passes.
            lastClickTime.element = clickTime
        }
    }
}
