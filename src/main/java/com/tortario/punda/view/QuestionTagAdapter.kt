/*
 * Lists tags in a RecyclerView, with one TagType per adapter instance choosing the item layout.
 * getItemViewType returns the same value for every position, so onCreateViewHolder builds only the
 * holder for the current tagType and onBindViewHolder sets the tag name on it. The ListAdapter
 * diff treats tags with equal tagId as the same item and redraws one only when old and new tags
 * are not equal.
 */
package com.tortario.punda.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.PundaTag
import com.tortario.punda.databinding.ItemQuestionTagBinding
import com.tortario.punda.databinding.ItemTrackCardTagBinding

class QuestionTagAdapter(viewType: TagType) :
    ListAdapter<PundaTag, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<PundaTag>() {
            override fun areItemsTheSame(oldItem: PundaTag, newItem: PundaTag): Boolean {
                return oldItem.tagId == newItem.tagId
            }

            override fun areContentsTheSame(oldItem: PundaTag, newItem: PundaTag): Boolean {
                return oldItem == newItem
            }

        }
    ) {
    // Read on every getItemViewType call, so all positions share this one type.
    var tagType: TagType = viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // TrackDetail reuses the Question binding and holder, leaving TrackCard as the only
        // different layout; the else branch throws for any number not listed in TagType.
        return when (viewType) {
            TagType.Question.viewType -> {
                QuestionViewHolder(
                    ItemQuestionTagBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            TagType.TrackCard.viewType -> {
                TrackCardViewHolder(
                    ItemTrackCardTagBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            TagType.TrackDetail.viewType -> {
                QuestionViewHolder(
                    ItemQuestionTagBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                throw IllegalStateException("Not Found ViewHolder Type $viewType")
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return tagType.viewType
    }

    // The type check only picks the binding class; both holders do the same work of putting
    // tagName into tvTag.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is QuestionViewHolder) {
            holder.bind(getItem(position))
        } else if (holder is TrackCardViewHolder) {
            holder.bind(getItem(position))
        }
    }

    class QuestionViewHolder constructor(
        private val binding: ItemQuestionTagBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PundaTag) {
            binding.tvTag.text = item.tagName
        }
    }

    class TrackCardViewHolder constructor(
        private val binding: ItemTrackCardTagBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PundaTag) {
            binding.tvTag.text = item.tagName
        }
    }

    // These numbers are the RecyclerView view-type keys and must stay distinct so the when in
    // onCreateViewHolder picks one holder per type.
    enum class TagType(val viewType: Int) {
        Question(1),
        TrackCard(2),
        TrackDetail(3)
    }
}
