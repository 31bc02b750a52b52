/*
 * Shows a list of images as cards, each sized from the image's stored width and height before it
 * loads and covered by a shimmer until the load ends. The owner supplies the images through
 * ListAdapter, and the diff callback below decides which rows are kept, moved or rebound. A tap on
 * the remove button hands the bound Image to onRemove, a tap on the card hands its current
 * position to onClick, and removable only decides whether the remove button is shown.
 */
package com.tortario.scrapnote.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.image.loadImageConfigured
import com.tortario.qanda.baseapp.util.hide
import com.tortario.qanda.baseapp.util.show
import com.tortario.qanda.domain.scrapnote.model.Image
import com.tortario.scrapnote.databinding.ItemSolutionImageBinding
import com.tortario.scrapnote.util.adjustImageViewHeight

class ScrapNoteUserImageAdapter(
    private val onRemove: (Image) -> Unit,
    private val onClick: (Int) -> Unit,
    private val removable: Boolean
) : ListAdapter<Image, RecyclerView.ViewHolder>(diff) {
    /**
     * Remove carries the image itself, Click a position and Add nothing; no code in this class
     * creates these events.
     */
    sealed class Event {
        class Remove(val image: Image) : Event()
        class Click(val position: Int) : Event()
        object Add : Event()
    }
    companion object {
        private val diff = object : DiffUtil.ItemCallback<Image>() {
            // Two images with the same imageUrl count as the same row, so a changed width or
            // height for that URL rebinds the existing row instead of replacing it.
            override fun areItemsTheSame(
                oldItem: Image,
                newItem: Image
            ) = oldItem.imageUrl == newItem.imageUrl

            override fun areContentsTheSame(
                oldItem: Image,
                newItem: Image
            ) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CardSolutionImageViewHolder(
            onRemove = onRemove,
            onClick = onClick,
            binding = ItemSolutionImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val imageHolder = holder as CardSolutionImageViewHolder
        val zoomableImage = getItem(position)
        val binding = imageHolder.binding
        // A missing width or height is passed as 0, so an image with no stored size still reaches
        // the sizing call.
        binding.ivSolution.adjustImageViewHeight(zoomableImage.width ?: 0, zoomableImage.height ?: 0)
        // The shimmer placeholder runs while the image loads, and is hidden and stopped once the image is shown or fails.
        binding.ivSolution.loadImageConfigured(zoomableImage.imageUrl) {
            target(
                onStart = {
                    binding.shimmer.show()
                    binding.shimmer.startShimmer()
                },
                onError = {
                    binding.shimmer.hide()
                    binding.shimmer.stopShimmer()
                },
                onSuccess = { drawable ->
                    binding.shimmer.hide()
                    binding.shimmer.stopShimmer()
                    binding.ivSolution.setImageDrawable(drawable)
                }
            )
        }
        binding.ivRemove.visibility = if (removable) View.VISIBLE else View.GONE
        // Listeners are set again on every bind because holders are recycled, and the remove
        // callback captures the Image bound here rather than a position.
        binding.ivRemove.setOnClickListener { imageHolder.onRemove(zoomableImage) }
        // The position is read when the tap happens, so it follows moves made after binding; it
        // can be RecyclerView.NO_POSITION if the item has since been removed from the adapter.
        imageHolder.itemView.setOnClickListener { imageHolder.onClick(imageHolder.bindingAdapterPosition) }
    }
}
