/*
 * Renders a paged strip of numbered study-card indices. Every cell except the one at
 * selectedPosition is dimmed, and a card's study status can swap its number for a check or hide
 * icon. Taps report the adapter position through onItemClick. The caller owns selectedPosition and
 * must rebind the affected cells after changing it, because binding reads it only when a cell is
 * drawn. Items are matched by id, and full equality decides whether a cell needs a rebind.
 */
package com.tortario.reviewnote.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.BasePagingAdapter
import com.tortario.qanda.baseapp.ui.image.loadImageResource
import com.tortario.qanda.domain.reviewNote.model.StudyCardList.StudyCardContent
import com.tortario.qanda.domain.reviewNote.model.StudyStatus
import com.tortario.reviewnote.R
import com.tortario.reviewnote.databinding.ItemIndexBinding

class ReviewNoteStudyIndexAdapter(
    private val onItemClick: (Int) -> Unit,
) : BasePagingAdapter<StudyCardContent, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Adapter position of the highlighted cell, starting at the first card; assigning it refreshes
     * nothing by itself.
     */
    var selectedPosition: Int = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ReviewViewHolder).run {
            getItem(position)?.let { item ->
                if(absoluteAdapterPosition == selectedPosition){
                    binding.contentLayout.alpha = 1.0f
                }
                else{
                    binding.contentLayout.alpha = 0.3f
                }
                // Three-digit indices need a smaller font to fit
                if (absoluteAdapterPosition >= 99){
                    binding.indexText.textSize = 11.0f
                }
                else {
                    binding.indexText.textSize = 16.0f
                }

                // A null status, or any status other than CHECK or HIDDEN, falls through to the
                // numbered label. Every branch sets both views' visibility, so a recycled cell
                // never keeps a previous icon.
                when (item.indexStatus?.status) {
                    StudyStatus.CHECK -> {
                        binding.indexText.visibility = View.GONE
                        binding.ivStatus.visibility = View.VISIBLE
                        binding.ivStatus.loadImageResource(R.drawable.ic_review_note_check)

                    }
                    StudyStatus.HIDDEN -> {
                        binding.indexText.visibility = View.GONE
                        binding.ivStatus.visibility = View.VISIBLE
                        binding.ivStatus.loadImageResource(R.drawable.ic_review_note_hide)

                    }
                    else -> {
                        binding.indexText.visibility = View.VISIBLE
                        binding.ivStatus.visibility = View.GONE

                        // Labels are 1-based, so position 0 shows 1.
                        binding.indexText.text = (absoluteAdapterPosition + 1).toString()
                        binding.indexText.isSelected = (absoluteAdapterPosition == selectedPosition)
                    }
                }
                itemView.setOnClickListener {
                    onItemClick(absoluteAdapterPosition)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemIndexBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ReviewViewHolder(binding)
    }


    inner class ReviewViewHolder(
        val binding: ItemIndexBinding
    ) : RecyclerView.ViewHolder(binding.root)

}

private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<StudyCardContent>() {
    override fun areItemsTheSame(oldItem: StudyCardContent, newItem: StudyCardContent): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: StudyCardContent, newItem: StudyCardContent): Boolean =
        oldItem == newItem
}
