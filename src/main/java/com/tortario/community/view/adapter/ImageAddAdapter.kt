/*
 * Lists the images the user has added and lets each one be removed or moved by dragging. Each row
 * shows the cropped URI if there is one and otherwise the original, rotated by the item's degree.
 * Remove taps and long presses are forwarded to the ImageAddEventListener. dragCallback is an
 * ItemTouchHelper callback that moves rows by submitting a reordered copy of the list, and it
 * reports onDragEnded when a drag finishes.
 */
package com.tortario.community.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.community.view.activity.ImageData
import o10.load
import tv.AdjustTracker
import tv.GalleryLayouts
import tv.ResultUtils

class ImageAddAdapter(
    private val eventListener: ImageAddEventListener
) :
    ListAdapter<ImageData, ImageAddAdapter.ImageAddViewHolder>(object :
        DiffUtil.ItemCallback<ImageData>() {
        override fun areItemsTheSame(oldItem: ImageData, newItem: ImageData): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: ImageData, newItem: ImageData): Boolean {
            return oldItem == newItem
        }

    }) {

    interface ImageAddEventListener {
        fun onItemClick(data: ImageData, position: Int)
        fun onItemLongPress(viewHolder: ImageAddViewHolder)
        fun onDragEnded()
    }

    class ImageAddViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(ResultUtils.imageView)
        val removeButton: ImageView = view.findViewById(ResultUtils.removeButton)

    }

    override fun onBindViewHolder(holder: ImageAddViewHolder, position: Int) {
        getItem(position).let {
            // The cropped image wins over the original when both exist.
            holder.imageView.load(it.croppedUri ?: it.originalUri) {
                placeholder(AdjustTracker.ic_preview_loading)
                error(AdjustTracker.photo_broken)
            }
        }

        getItem(position).apply {
            // Rotation is applied to the view itself, not to the loaded bitmap.
            holder.imageView.rotation = degree.toFloat()
        }

        // The timestamp is local to this bind, so every rebind resets the debounce. The first tap
        // always passes because the clock is far beyond 0.
        var lastClickTime: Long = 0
        holder.removeButton.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // Taps less than 2000 ms apart are ignored. For example, taps at 5000 and 6500 ms fire
            // once, and a third tap at 7100 ms fires again.
            if (currentTime - lastClickTime >= 2000) {
                // The item comes from the holder's adapter position at click time, while the
                // second argument is the position captured at bind time.
                eventListener.onItemClick(getItem(holder.adapterPosition), position)
                lastClickTime = currentTime
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageAddViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            GalleryLayouts.IMAGE_ADD, parent, false
        )
        return ImageAddViewHolder(view).apply {
            // Returning true consumes the long press, so no normal click follows it.
            this.itemView.setOnLongClickListener {
                eventListener.onItemLongPress(this)
                true
            }
        }
    }


    // Dragging is allowed in all four directions and no swipe directions are given, so onSwiped is
    // never triggered.
    val dragCallback = object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.DOWN or ItemTouchHelper.UP or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
        0
    ) {

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // Rows are dimmed only when a drag starts; clearView restores full opacity.
            if(actionState == ItemTouchHelper.ACTION_STATE_DRAG){
                viewHolder?.itemView?.alpha = 0.5f
            }
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            (recyclerView.adapter as ImageAddAdapter).apply {
                val oldPosition = viewHolder.adapterPosition
                val newPosition = target.adapterPosition
                // Reorder a copy of the current list and submit it
                val currentList = arrayListOf<ImageData>().apply {
                    addAll(currentList)
                }
                val movedItem = currentList[oldPosition]
                currentList.removeAt(oldPosition)
                currentList.add(newPosition, movedItem)
                // submitList diffs the copy against the old list and animates the move; returning
                // true tells ItemTouchHelper that the move was accepted.
                submitList(currentList)

                return true
            }
        }


        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            (recyclerView.adapter as ImageAddAdapter).let {
                // ItemTouchHelper calls clearView when the interaction with the row is over, so
                // the listener hears about it once per drag.
                eventListener.onDragEnded()
            }
            viewHolder.itemView.alpha = 1f
        }

    }
}
