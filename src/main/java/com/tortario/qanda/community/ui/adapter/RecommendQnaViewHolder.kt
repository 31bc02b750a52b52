/*
 * Row holder for the recommended QnA banner. Bind formats the title with the item's count and sets
 * a RecommendQnaClickListener that carries the binding, the item, the post and this holder, whose
 * viewLogger the listener uses.
 */
package com.tortario.qanda.community.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.community.R
import com.tortario.qanda.domain.community.model.Post
import com.tortario.qanda.domain.community.model.RecommendQna
import kotlin.jvm.internal.Ref
import com.tortario.qanda.community.databinding.ViewholderRecommendQnaBinding
import com.tortario.qanda.log.ViewLogger

class RecommendQnaViewHolder(
    val binding: ViewholderRecommendQnaBinding,
    val viewLogger: ViewLogger
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Shows how many questions are recommended; a tap opens them, with the post's ids logged.
     */
    fun bind(item: RecommendQna, post: Post?) {
        binding.titleText.text =
            binding.root.context.getString(R.string.community_recommend_qna_title, item.count)
        // Each bind creates a new LongRef, so the two-second debounce starts over after every
        // bind.
        binding.root.setOnClickListener(RecommendQnaClickListener(Ref.LongRef(), binding, item, this, post))
    }
}
