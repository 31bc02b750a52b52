/*
 * Lays out a paged strip of study-card index cells. The cell at selectedPosition is drawn at full
 * opacity and the others are dimmed. Each cell shows a correct or incorrect icon for CHECK and
 * HIDDEN cards and a 1-based number otherwise. A tap passes the cell's position to onClick.
 * Changing selectedPosition restyles only the cells that are bound afterwards.
 */
package com.tortario.scrapnote.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.BasePagingAdapter
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.domain.scrapnote.model.StudyCardList
import com.tortario.qanda.domain.scrapnote.model.StudyStatus
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.ItemIndexBinding

class ScrapNoteStudyIndexAdapter(
    val onClick: (position: Int) -> Unit,
) :
    BasePagingAdapter<StudyCardList.StudyCardContent, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    var selectedPosition = 0

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = viewHolder as ReviewViewHolder
        // A null item, such as a paging placeholder, binds nothing, so the cell keeps whatever it
        // showed before.
        getItem(position)?.apply {
            viewHolder.run {
                if (absoluteAdapterPosition == selectedPosition) {
                    b.container.alpha = 1.0f
                } else {
                    b.container.alpha = 0.3f
                }

                // Position 99 is labelled "100", so every three-digit label gets the smaller text
                // size.
                if (absoluteAdapterPosition >= 99) {
                    b.label.textSize = 11f
                } else {
                    b.label.textSize = 16f
                }

                // A null indexStatus or status falls into the numbered branch.
                when (this@apply.indexStatus?.status) {
                    StudyStatus.CHECK -> {
                        b.label.visibility = View.GONE
                        b.ivStatus.visibility = View.VISIBLE
                        b.ivStatus.loadImage(R.drawable.ic_score_correct)
                    }
                    StudyStatus.HIDDEN -> {
                        b.label.visibility = View.GONE
                        b.ivStatus.visibility = View.VISIBLE
                        b.ivStatus.loadImage(R.drawable.ic_score_incorrect)
                    }
                    else -> {
                        b.label.visibility = View.VISIBLE
                        b.ivStatus.visibility = View.GONE
                        // The number is one more than the position, so position 0 shows "1".
                        b.label.text = (absoluteAdapterPosition + 1).toString()
                        b.label.isSelected = (absoluteAdapterPosition == selectedPosition)
                    }
                }

                itemView.setOnClickListener {
                    // absoluteAdapterPosition is read when the tap happens, not when the cell was
                    // bound, so the reported position stays correct after items shift.
                    onClick(absoluteAdapterPosition)
                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ReviewViewHolder(
            ItemIndexBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        return view
    }

    inner class ReviewViewHolder(val b: ItemIndexBinding) :
        RecyclerView.ViewHolder(b.root)
}
