/*
 * Shows multi-scan pages, each with a crop view, in a ListAdapter that diffs MultiScanData items.
 * Binding a page starts an image load through ImageBinder, sets up the crop before the next draw,
 * and installs a crop listener. Results go back through the three constructor callbacks. Items are
 * typed Any but are always cast to MultiScanData, so any other item type throws
 * ClassCastException.
 */
package com.tortario.scanner.ui.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.image.CoilImage
import com.tortario.scanner.databinding.ItemMultiImageCropBinding
import com.tortario.scanner.ui.model.MultiScanData

internal class MultiImageCropAdapter(
    val onImageLoadSuccess: (Int, Bitmap) -> Unit,
    val isPossibleCrop: (Boolean) -> Unit,
    val onCropChanged: (Int, FloatArray) -> Unit,
) : ListAdapter<Any, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Any>() {
    /**
     * The contents differ when the predictorResult for the same URI changes, so the existing page
     * is rebound in place and not swapped out.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        oldItem as MultiScanData
        newItem as MultiScanData
        return oldItem.originalImageUri == newItem.originalImageUri &&
                oldItem.predictorResult == newItem.predictorResult
    }

    /**
     * Identity is the original image URI alone, so two items with the same URI count as the same
     * page.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        oldItem as MultiScanData
        newItem as MultiScanData
        return oldItem.originalImageUri == newItem.originalImageUri
    }
}) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolderPage(
            ItemMultiImageCropBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolderPage
        val data = getItem(position) as MultiScanData
        // Loads the page; the bitmap is reported only while the page has no prediction yet.
        CoilImage.enqueueImage(holder.binding.root.context, ImageBinder(holder, data, onImageLoadSuccess))
        // OneShotPreDrawListener runs once, just before the crop view's next draw, after layout
        // has sized it, and then removes itself.
        OneShotPreDrawListener.add(holder.binding.cropView, CropPreDrawRunnable(holder.binding.cropView, data, holder))
        // The listener is replaced on every bind so it refers to this page's data and holder.
        holder.binding.cropView.setEventListener(CropEventListener(isPossibleCrop, holder, data, onCropChanged))
    }
}
