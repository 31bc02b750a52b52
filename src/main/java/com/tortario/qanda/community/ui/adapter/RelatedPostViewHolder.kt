package com.tortario.qanda.community.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.domain.community.model.RelatedPosts
import com.tortario.qanda.community.databinding.ViewholderRelatedPostBinding
import com.tortario.qanda.community.ui.viewmodel.DetailViewModel
import com.tortario.qanda.log.ViewLogger

/**
 * Row of posts related to the one shown; binding.root is the item view.
 */
class RelatedPostViewHolder(
    private val binding: ViewholderRelatedPostBinding,
    private val viewLogger: ViewLogger,
    private val viewModel: DetailViewModel,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Lists the recommended posts side by side; each card opens its post.
     */
    fun bind(item: RelatedPosts) {
        binding.relatedPostList.adapter = RelatedPostListAdapter(item.posts, viewLogger, viewModel)
    }
}
