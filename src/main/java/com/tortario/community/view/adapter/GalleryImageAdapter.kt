/*
 * Shows a paged grid of device images behind a fixed camera tile, so adapter position 0 is the
 * camera and position n is paged item n − 1. Each image cell loads its original URI and marks
 * whether the image is among the view model's selected images, showing its 1-based pick order.
 * Clicks go to the GalleryClickListener: the camera tile, the image itself and its select button
 * each call a different method. When a bind arrives with payloads, only the selection badge is
 * refreshed and the image is not reloaded.
 */
package com.tortario.community.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.community.view.activity.ImageData
import com.tortario.community.viewModel.GalleryViewModel
import o10.load
import tv.AdjustTracker
import tv.GalleryLayouts
import uv.ItemGalleryCameraBinding
import uv.ItemGalleryImageBinding

class GalleryImageAdapter(
    val viewModel: GalleryViewModel,
    private val clickListener: GalleryClickListener,
    diff: DiffUtil.ItemCallback<ImageData>
) : PagingDataAdapter<ImageData, RecyclerView.ViewHolder>(diff) {

    interface GalleryClickListener {
        fun onImageSelected(data: ImageData)
        fun onCameraClick()
        fun onGalleryItemClick(position: Int)
    }

    /**
     * The extra slot is the camera tile, so 5 paged items give 6 rows.
     */
    override fun getItemCount(): Int = super.getItemCount() + 1 // header

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) GalleryLayouts.CAMERA else GalleryLayouts.IMAGE
    }


    class ViewHolder(val binding: ItemGalleryImageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: ImageData, selectedImage: List<ImageData>) {
            binding.imageView.load(data.originalUri) {
                placeholder(AdjustTracker.ic_preview_loading)
                error(AdjustTracker.photo_broken)
            }

            updateSelection(data, selectedImage)
        }

        fun rebindSelection(data: ImageData, selectedImage: List<ImageData>) {
            updateSelection(data, selectedImage)
        }

        /**
         * The badge number is the item's place in the selection list plus one, so the third picked
         * image shows 3; the lookup with indexOf relies on ImageData equality.
         */
        fun updateSelection(data: ImageData, selectedImage: List<ImageData>) {
            val index = selectedImage.indexOf(data)
            if (index == -1) {
                // Not selected
                binding.selectedOrder.apply {
                    isSelected = false
                    text = ""
                }
            } else {
                // Selected
                binding.selectedOrder.apply {
                    visibility = View.VISIBLE
                    text = (index + 1).toString()
                    isSelected = true
                }
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            holder.itemView.setOnClickListener {
                clickListener.onCameraClick()
            }

        } else {
            // Paged items sit one slot after the camera tile, so adapter position 3 reads paged
            // index 2; a null item that has not loaded yet is left unbound.
            getItem(position - 1)?.let { data ->
                (holder as ViewHolder).apply {
                    // A null selection value is treated as an empty selection.
                    bind(data, viewModel.selectedImages.value ?: arrayListOf())
                }
                    .binding.apply {
                        imageView.setOnClickListener {
                            // The listener receives the paged index, not the adapter position.
                            clickListener.onGalleryItemClick(position - 1)
                        }
                        selectButton.setOnClickListener {
                            clickListener.onImageSelected(data)
                        }
                    }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == GalleryLayouts.CAMERA) {
            CameraViewHolder(
                ItemGalleryCameraBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            ViewHolder(
                ItemGalleryImageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    class CameraViewHolder(binding: ItemGalleryCameraBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        /**
         * Any non-empty payload on an image row is taken as a selection change, so only the badge
         * is redrawn. The camera row and full binds fall through to the super call, which routes
         * to the two-argument onBindViewHolder.
         */
        if (payloads.isNotEmpty() && position != 0) {
            getItem(position - 1)?.let { data ->
                (holder as ViewHolder).rebindSelection(data, viewModel.selectedImages.value ?: arrayListOf())
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
