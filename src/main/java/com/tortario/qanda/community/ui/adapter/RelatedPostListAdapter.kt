/*
 * Binds a fixed list of related posts into cards, each showing profile, title, author name,
 * thumbnail, image count and recommendation reason. Tapping a card logs a related-post click
 * against the current post in the detail view model's state, then opens that post in the detail
 * activity. Repeat taps within two seconds on the same binding are dropped.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.community.databinding.RelatedPostItemBinding
import com.tortario.qanda.community.ui.activity.DetailFeedActivity
import com.tortario.qanda.community.ui.viewmodel.DetailViewModel
import com.tortario.qanda.community.util.setCommunityProfile
import com.tortario.qanda.domain.community.model.RelatedPost
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.screen.CommunityScreenName

internal class RelatedPostListAdapter(
    private val data: List<RelatedPost>,
    private val viewLogger: ViewLogger,
    private val viewModel: DetailViewModel,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates RelatedPostListViewHolder.
        holder as RelatedPostListViewHolder

        val relatedPost = data[position]
        holder.binding.apply {
            recommendPostProfile.setCommunityProfile(relatedPost.profileImageUrl)
            // Falls back to the content when the post has no title.
            title.text = relatedPost.title ?: relatedPost.content
            nickname.text = relatedPost.profileName
            // The thumbnail is hidden and left unloaded when its URL is empty.
            recommendPostThumbnail.isVisible = relatedPost.thumbnailUrl.isNotEmpty()
            relatedPost.thumbnailUrl.takeIf { it.isNotEmpty() }?.run {
                recommendPostThumbnail.loadImage(this)
            }
            // The image count only shows when the post has more than one image, but the text is
            // set either way.
            recommendPostCount.isVisible = relatedPost.contentImageCount > 1
            recommendPostCount.text = relatedPost.contentImageCount.toString()
            subtitle.text = relatedPost.recommendReason

            // Ignore clicks that come within 2 seconds of the last handled one
            var lastClickTime = 0L
            // lastClickTime is local to this bind, so each rebinding of the holder starts a fresh
            // window; e.g. taps at 5000 and 6500 ms open once, and a tap at 7000 ms opens again.
            root.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime >= 2000L) {
                    // The state may be null, in which case its fields are logged as null.
                    val detailState = viewModel.postState.value
                    // Logs the first three related post ids, null where the list is shorter, the
                    // one-based index of the tapped card and every card's recommend type.
                    viewLogger.logClick(
                        CommunityScreenName.CommunityPostDetailScreenName,
                        "related_post",
                        "community_post_id" to detailState?.id,
                        "community_post_id_first" to data.getOrNull(0)?.id,
                        "community_post_id_second" to data.getOrNull(1)?.id,
                        "community_post_id_third" to data.getOrNull(2)?.id,
                        "grade" to detailState?.grade,
                        "subject_id" to detailState?.subject?.id,
                        "topic_id" to detailState?.topic?.id,
                        "community_hashtag" to detailState?.hashTags,
                        "community_index" to position + 1,
                        "recommend_type" to data.map { it.recommendType }
                    )
                    root.context.startActivity(DetailFeedActivity.newIntent(context = root.context, postId = relatedPost.id))
                    // Set only after a handled tap, so dropped taps do not extend the two-second
                    // window.
                    lastClickTime = currentTimeMillis
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = RelatedPostItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return RelatedPostListViewHolder(binding)
    }
}
