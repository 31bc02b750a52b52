/*
 * Binds paged SelectedImage items to full-page image views, loading the cropped image when one
 * exists and the original otherwise. Each load gets placeholder and error drawables and a
 * PagerImageConfigurer built from the item. Cropping is then turned off on the view.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.image.loadImageWithDefaults
import com.tortario.qanda.community.databinding.ViewholderGalleryPagerItemBinding
import com.tortario.qanda.domain.autocrop.model.SelectedImage

class GalleryPagerAdapter : PagingDataAdapter<SelectedImage, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<SelectedImage>() {
        /**
         * Both checks use whole-value equality, so any changed field makes DiffUtil treat the
         * entry as a different item rather than an updated one.
         */
        override fun areItemsTheSame(oldItem: SelectedImage, newItem: SelectedImage): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: SelectedImage, newItem: SelectedImage): Boolean = oldItem == newItem
    }) {
    class ViewHolder(val binding: ViewholderGalleryPagerItemBinding) : RecyclerView.ViewHolder(binding.root)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ViewHolder(ViewholderGalleryPagerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        /**
         * Null placeholder items from paging are skipped.
         */
        val item = getItem(position) ?: return
        (viewHolder as ViewHolder).binding.apply {
            // Prefer the cropped image; fall back to the original when there is none.
            val imageData = item.croppedUri.takeIf { it.isNotBlank() } ?: item.originalUri
            val placeholder = ContextCompat.getDrawable(imageView.context, 2131231878)
            val error = ContextCompat.getDrawable(imageView.context, 2131231874)
            imageView.loadImageWithDefaults(imageData, PagerImageConfigurer(item), placeholder, 0, error)
            // Cropping is disabled so pager items only display the image.
            imageView.setCropEnabled(false)
        }
    }
}
