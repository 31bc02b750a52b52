package com.tortario.qanda.community.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.community.databinding.ViewholderCommentDeletedBinding
import com.tortario.qanda.community.model.CommentEventListener
import com.tortario.qanda.community.ui.viewmodel.DetailViewModel
import com.tortario.qanda.domain.community.model.Comment

/**
 * Row for a deleted comment: the binding shows the deleted text and, where replies are offered,
 * the link to its answers.
 */
class DeletedViewHolder(
    internal val binding: ViewholderCommentDeletedBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        comment: Comment,
        viewModel: DetailViewModel,
        commentListener: CommentEventListener,
        allowReply: Boolean,
    ) {
        binding.setComment(comment)
        binding.setViewModel(viewModel)
        binding.setEventListener(commentListener)
        // The answers link is hidden where the answers are already listed.
        binding.setHidden(!allowReply)
        binding.executePendingBindings()
    }
}
