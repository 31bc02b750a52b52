/*
 * Shows a list of user images. Each image is sized from its stored width and height before
 * loading, and its shimmer is hidden once the load callback fires. A remove button, visible only
 * when removable is true, passes the bound Image to onRemove. Tapping a cell passes its adapter
 * position to onClick when one is supplied. Images are matched by url, so two entries with the
 * same url count as the same item.
 */
package com.tortario.reviewnote.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.domain.reviewNote.model.Image
import com.tortario.reviewnote.R
import com.tortario.reviewnote.databinding.ItemSolutionImageBinding
import com.tortario.reviewnote.util.setSize

class ReviewNoteUserImageAdapter(
    private val onRemove: (image: Image) -> Unit,
    private val onClick: ((idx: Int) -> Unit)?,
    private val removable: Boolean
) :
    ListAdapter<Image, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<Image>() {
            override fun areItemsTheSame(oldItem: Image, newItem: Image): Boolean {
                return oldItem.url == newItem.url
            }
            override fun areContentsTheSame(oldItem: Image, newItem: Image): Boolean {
                return oldItem == newItem
            }
        }
    ) {

    sealed class Event {
        object Add : Event()
        class Remove(val image: Image) : Event()
        class Click(val position: Int): Event()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val solutionImage = getItem(position)

        (holder as CardSolutionImageViewHolder).binding.ivSolution.apply {
            // Missing dimensions become 0 before being passed to setSize.
            setSize(solutionImage.width ?: 0, solutionImage.height ?: 0)
        }.loadImage(
            imageSource = solutionImage.url,
            callback = {
                holder.binding.shimmer.visibility = View.GONE
            }
        )

        holder.binding.ivRemove.run {
            // Visibility is set on every bind, so a recycled holder always matches the current
            // removable flag.
            visibility = if (removable) View.VISIBLE else View.GONE
            setOnClickListener {
                onRemove(solutionImage)
            }
        }
        holder.itemView.setOnClickListener {
            // The position is read at click time, not bind time, so it reflects any moves since
            // binding; a null onClick makes taps do nothing.
            onClick?.invoke(holder.absoluteAdapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_solution_image, parent, false)
        val binding = ItemSolutionImageBinding.bind(view)

        return CardSolutionImageViewHolder(
            onRemove = onRemove,
            onClick = onClick,
            binding = binding
        )
    }
}
