/*
 * Shows cropped results as image thumbnails in a RecyclerView that supports selection. Each item's
 * id is its position, and each holder shows its selected marker when selectionTracker reports that
 * id. selectionTracker must be assigned before the first holder is created, because
 * onCreateViewHolder passes it to every holder. Clicks on the image and the edit button go to
 * listener objects that receive the holder.
 */
package com.tortario.qanda.presenetation.cropV2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.RecyclerView
import app.core.base.image.ImageBinder
import app.core.qanda.databinding.ItemMultiCropPickBinding
import app.core.qanda.presentation.crop.CropItemDetails
import app.core.qanda.presentation.crop.EditClickListener
import app.core.qanda.presentation.crop.ImageClickListener
import com.tortario.baseapp.camera.CroppedResult

class MultiCropPickAdapter(
    private val results: List<CroppedResult>,
    private val editListener: (Int) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        setHasStableIds(true)
    }

    /**
     * Ids equal positions, so they stay stable only while results keeps its order; the selection
     * tracker keys on these ids.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return results.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder

        ImageBinder.bind(holder.binding.image, results[position].uri)
        // holder.itemId is the position returned by getItemId, so the selected marker follows the
        // position.
        holder.binding.selected.visibility = if (holder.selectionTracker.isSelected(holder.itemId))
            View.VISIBLE
        else
            View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(ItemMultiCropPickBinding.inflate(LayoutInflater.from(parent.context), parent, false), selectionTracker, editListener)
    }

    lateinit var selectionTracker: SelectionTracker<Long>

    class ViewHolder(
        val binding: ItemMultiCropPickBinding,
        val selectionTracker: SelectionTracker<Long>,
        val editListener: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        val itemDetails = lazy { CropItemDetails(this) }

        init {
            // Passing false lets the image's parent intercept touch events again.
            binding.image.parent.requestDisallowInterceptTouchEvent(false)
            binding.image.setOnClickListener(ImageClickListener(this))
            binding.edit.setOnClickListener(EditClickListener(this))
        }
    }
}
