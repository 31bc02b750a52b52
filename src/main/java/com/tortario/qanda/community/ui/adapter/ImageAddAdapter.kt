/*
 * Shows the images a user has picked as a reorderable list, loading each one with Coil from its
 * cropped URI, or from its original URI when no crop exists, rotated by its stored degree. Remove
 * taps go to the EventListener, with a 2-second debounce on each button. Long presses are handled
 * by ImageAddLongClickListener, which is given the adapter and the holder. When itemTouchCallback
 * is attached to an ItemTouchHelper, a drag reorders the list by submitting a rebuilt copy of
 * currentList, dims the item while it is dragged, and calls onDragFinished when the drag ends.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import coil.load
import com.tortario.qanda.community.R
import com.tortario.qanda.domain.autocrop.model.SelectedImage

class ImageAddAdapter(
    val eventListener: EventListener
) :
    ListAdapter<SelectedImage, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<SelectedImage>() {
            /**
             * Both checks compare with equals, so an item whose equals result changes is treated
             * as a different item rather than an updated one.
             */
            override fun areItemsTheSame(
                oldItem: SelectedImage,
                newItem: SelectedImage
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: SelectedImage,
                newItem: SelectedImage
            ): Boolean {
                return oldItem == newItem
            }
        }
    ) {


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder

        val image = getItem(position)
        // A blank croppedUri falls back to the original: croppedUri "" loads originalUri.
        val imageUrl = if (image.croppedUri.isBlank()) image.originalUri else image.croppedUri

        holder.imageView.load(imageUrl) {
            placeholder(2131231878)
            error(2131231874)
        }

        val selectedImage = getItem(position)
        // The rotation is applied to the view, not to the loaded bitmap.
        holder.imageView.rotation = selectedImage.degree.toFloat()

        // A new listener is created on every bind, so the debounce timer starts fresh whenever the
        // holder is rebound.
        holder.removeButton.setOnClickListener(object : View.OnClickListener {

            private var lastClickTime: Long = 0
            private val debounceMillis = 2000L

            override fun onClick(v: View) {
                val now = System.currentTimeMillis()
                if (now - lastClickTime >= debounceMillis) {
                    // The position is read at click time rather than taken from the bind argument,
                    // because a drag can move the item after it was bound.
                    val position = holder.bindingAdapterPosition
                    val image = getItem(position)
                    eventListener.onRemoveClick(image)
                    lastClickTime = now
                }
            }
        })
        holder.removeButton.isVisible = selectedImage.deletable
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.vh_selected_image, parent, false)
        val viewHolder = ViewHolder(view)
        // The long-click listener is attached once per holder at creation, not on every bind.
        viewHolder.itemView.setOnLongClickListener(ImageAddLongClickListener(this, viewHolder))

        return viewHolder
    }

    interface EventListener {
        /**
         * @param selectedImage 삭제하려고 하는 [SelectedImage]
         */
        fun onRemoveClick(selectedImage: SelectedImage)

        fun onStartDrag(viewHolder: ViewHolder)

        fun onDragFinished()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = ViewCompat.requireViewById(view, R.id.imageView)
        val removeButton: ImageView = ViewCompat.requireViewById(view, R.id.removeButton)
    }

    // Items can be dragged in all four directions, and swiping is disabled by the zero swipe
    // flags.
    val itemTouchCallback = object :
        ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0) {

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val adapter = recyclerView.adapter as ImageAddAdapter
            val from = viewHolder.adapterPosition
            val to = target.adapterPosition

            // Moves one item by removal and reinsertion in a copy of the list. For example, with
            // [A,B,C] and from 0 to 2, removing A gives [B,C] and inserting at 2 gives [B,C,A].
            // The copy is then passed to submitList so that ListAdapter diffs it.
            val item = listOf<SelectedImage>().toMutableList()
            item.addAll(adapter.currentList)
            val tmp: SelectedImage = item[from]
            item.removeAt(from)
            item.add(to, tmp)
            adapter.submitList(item)
            return true
        }

        // Left empty because no swipe direction is enabled.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        /*서랍에서 이미지를 집었을 때 alpha값 조절*/
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            // 2: drag state
            if (actionState == 2) {
                viewHolder?.itemView?.alpha = 0.5f
            }
        }

        // Called when the drag interaction ends; it restores the alpha that onSelectedChanged
        // lowered.
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            val adapter = recyclerView.adapter as ImageAddAdapter
            eventListener.onDragFinished()
            viewHolder.itemView.alpha = 1.0f
        }
    }
}
