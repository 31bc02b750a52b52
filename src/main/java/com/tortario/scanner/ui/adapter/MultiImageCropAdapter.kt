package com.tortario.scanner.ui.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.request.CachePolicy
import com.tortario.qanda.baseapp.ui.image.CoilImage
import com.tortario.scanner.databinding.ItemMultiImageCropBinding
import com.tortario.scanner.ui.model.MultiScanData
import com.tortario.scanner.ui.view.ImageCropView

internal class MultiImageCropAdapter(
    val onImageLoadSuccess: (Int, Bitmap) -> Unit,
    val isPossibleCrop: (Boolean) -> Unit,
    val onCropChanged: (Int, FloatArray) -> Unit,
) : ListAdapter<Any, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Any>() {
    /**
     * Items are cast to MultiScanData; any other type in the list throws ClassCastException.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        oldItem as MultiScanData
        newItem as MultiScanData
        return oldItem.originalImageUri == newItem.originalImageUri &&
                oldItem.predictorResult == newItem.predictorResult
    }

    /**
     * Items are matched by originalImageUri alone, so two entries with the same URI count as one
     * item.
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
        CoilImage.enqueueImage(holder.binding.root.context) {
            data(data.originalImageUri)
            // Every bind loads the image again rather than reusing a memory-cached bitmap.
            memoryCachePolicy(CachePolicy.DISABLED)
            target(
                onSuccess = {
                    data.bitmapOriginal = it.toBitmap()
                    onImageLoadSuccess.invoke(holder.bindingAdapterPosition, data.bitmapOriginal!!)
                }
            )
        }
        // Runs once, just before the next draw, when the view has been measured.
        holder.binding.cropView.doOnPreDraw {
            holder.binding.cropView.run {
                setImageBitmap(
                    data.bitmapOriginal,
                    (300 * resources.displayMetrics.density).toInt(),
                    data.predictorResult,
                    data.rotationDegree
                )
                // Any non-zero rotation forces a parallelogram crop.
                requiredToBeParallelogram = data.rotationDegree != 0
            }
        }
        holder.binding.cropView.setEventListener(
            object : ImageCropView.EventListener {
                override fun onPossibleCrop(possible: Boolean) {
                    isPossibleCrop.invoke(possible)
                }

                override fun onChanged() {
                    holder.binding.cropView.getCropPolygonNormalizedVertices().toFloatArray().let {
                        // An empty vertex list is ignored so predictorResult is never cleared; a
                        // real edit marks the result as user-set.
                        if (it.isNotEmpty()) {
                            data.predictorResult = it
                            data.usePredictResult = false
                            onCropChanged.invoke(holder.bindingAdapterPosition, it)
                        }
                    }
                }
            }
        )
    }
}
