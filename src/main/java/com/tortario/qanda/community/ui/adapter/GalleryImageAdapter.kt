/*
 * Shows a paged grid of gallery images behind a single camera tile, and marks each selected image
 * with its order number. The paging data is shifted by one: adapter position 0 is the camera tile,
 * and position n shows paged item n - 1. Selection state is read from the view model's
 * selectedImages on each bind. A bind with payloads refreshes only the selection badge and border,
 * without reloading the image. Clicks go to the supplied listener.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.image.loadImageConfigured
import com.tortario.qanda.community.databinding.ViewholderGalleryCameraBinding
import com.tortario.qanda.community.databinding.ViewholderImageAttachedBinding
import com.tortario.qanda.community.ui.viewmodel.GalleryViewModel
import com.tortario.qanda.core.graphics.dpToPxSystem
import com.tortario.qanda.domain.autocrop.model.SelectedImage

class GalleryImageAdapter(
    private val viewModel: GalleryViewModel,
    private val clickListener: OnClickListener,
    diff: DiffUtil.ItemCallback<SelectedImage>,
) : PagingDataAdapter<SelectedImage, RecyclerView.ViewHolder>(diff) {
    interface OnClickListener { fun onCameraClick(); fun onImageClick(image: SelectedImage, position: Int) }
    /**
     * These are view type ids. getItemViewType returns the camera type only for position 0 and the
     * image type for every other position.
     */
    private val TYPE_CAMERA = 2131559355
    private val TYPE_IMAGE = 2131559358

    // The first position is the camera entry, so one more than the paged items.
    override fun getItemCount(): Int = super.getItemCount() + 1
    
    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_CAMERA else TYPE_IMAGE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_CAMERA) CameraViewHolder(ViewholderGalleryCameraBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else ViewHolder(ViewholderImageAttachedBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The camera tile has no data and only forwards taps to onCameraClick.
        if (position == 0) holder.itemView.setOnClickListener { clickListener.onCameraClick() }
        else {
            // The index is offset for the camera tile, so position 3 binds paged item 2. A null
            // placeholder item leaves the holder unbound.
            val item = getItem(position - 1) ?: return
            val selectedImages = viewModel.selectedImages.value ?: emptyList()
            (holder as ViewHolder).apply {
                binding.imageView.loadImageConfigured(item.originalUri, PlaceholderConfigurer)
                updateSelection(item, selectedImages)
                // The position passed on is the adapter position, which is one above the paged
                // item index.
                binding.root.setOnClickListener { clickListener.onImageClick(item, position) }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payloads the full bind above runs, and the camera tile always gets it too.
        if (payloads.isEmpty() || position == 0) super.onBindViewHolder(holder, position, payloads)
        else {
            val item = getItem(position - 1) ?: return
            val selectedImages = viewModel.selectedImages.value ?: emptyList()
            (holder as ViewHolder).updateSelection(item, selectedImages)
        }
    }

    class ViewHolder(val binding: ViewholderImageAttachedBinding) : RecyclerView.ViewHolder(binding.root) {
        fun updateSelection(data: SelectedImage, selectedImage: List<SelectedImage>) {
            binding.apply {
                // The number shown comes from the list order: an image third in the list shows
                // "3", and one not in the list gets a hidden, empty badge.
                val index = selectedImage.indexOfFirst { it.originalUri == data.originalUri }
                val isSelected = index != -1
                txtNum.isVisible = isSelected; txtNum.isSelected = isSelected; txtNum.text = if (isSelected) (index + 1).toString() else ""
                // Selected images get corners of 8 and an 8 dp stroke converted to pixels.
                // Unselected ones get neither.
                val radius = if (isSelected) 8f else 0f
                imageView.shapeAppearanceModel = imageView.shapeAppearanceModel.toBuilder().setAllCornerSizes(radius).build()
                imageView.strokeWidth = radius.dpToPxSystem()
            }
        }
    }
    class CameraViewHolder(binding: ViewholderGalleryCameraBinding) : RecyclerView.ViewHolder(binding.root)
}
