/*
 * Binds paged images into full-size pager pages, one ImageData per page. Each page shows the
 * cropped URI when present and otherwise the original, with loading and broken-image drawables.
 * The builder block passes the item's degree, wrapped in PurchaseInfo, to the loader. Diffing
 * treats two items as the same only when they are equal.
 */
package com.tortario.community.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.community.view.activity.ImageData
import com.tortario.community.viewModel.GalleryViewModel
import o10.loadWithDrawables
import p10.PurchaseInfo
import tv.AdjustTracker
import uv.ItemGalleryPagerBinding

class GalleryPagerAdapter(
    val viewModel: GalleryViewModel,
    val clickListener: PagerClickListener,
) : PagingDataAdapter<ImageData, GalleryPagerAdapter.ViewHolder>(object :
    DiffUtil.ItemCallback<ImageData>() {
    override fun areItemsTheSame(oldItem: ImageData, newItem: ImageData): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ImageData, newItem: ImageData): Boolean {
        return oldItem == newItem
    }

}) {

    interface PagerClickListener

    class ViewHolder(val binding: ItemGalleryPagerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: ImageData, selectedImage: List<ImageData>) {

            // A cropped result takes priority over the original image.
            val uri = if (data.croppedUri != null) data.croppedUri else data.originalUri

            val placeholder = ContextCompat.getDrawable(binding.imageView.context, AdjustTracker.ic_preview_loading)
            val error = ContextCompat.getDrawable(binding.imageView.context, AdjustTracker.photo_broken)
            binding.imageView.loadWithDrawables(
                uri,
                builder = {
                    PurchaseInfo(data.degree)
                },
                placeholder = placeholder,
                error = error
            )
            // Cropping is turned off on every bind, including for recycled views.
            binding.imageView.setCropEnabled(false)
        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Positions whose item has not loaded yet (null) are skipped, so a recycled holder keeps
        // its previous content.
        getItem(position)?.let {
            holder
                .bind(it, viewModel.selectedImages.value ?: arrayListOf())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemGalleryPagerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
