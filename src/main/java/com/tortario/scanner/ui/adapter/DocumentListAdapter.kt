/*
 * Shows scanned documents in a RecyclerView, one row per ConfirmModel. Each row draws the cropped
 * bitmap if there is one and the original image URI if not. It also adds a label for each known
 * fail reason, shows or hides the failed and fixed badges, and passes taps on the modify button to
 * the EventListener with the row's current position. The list is only read here, so a caller that
 * changes its ArrayList must notify the adapter itself.
 */
package com.tortario.scanner.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.data.scanner.model.FailReason
import com.tortario.scanner.R
import com.tortario.scanner.databinding.LayoutFailedReasonBinding
import com.tortario.scanner.databinding.ViewholderDocumentBinding
import com.tortario.scanner.ui.model.ConfirmModel

class DocumentListAdapter(
    itemList: ArrayList<ConfirmModel>,
    private val eventListener: EventListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This keeps a read-only reference to the caller's ArrayList, so changes the caller makes are
     * visible here.
     */
    private val itemList: List<ConfirmModel> = itemList

    class DocumentViewHolder(
        val binding: ViewholderDocumentBinding,
        val eventListener: EventListener,
    ) : RecyclerView.ViewHolder(binding.root)

    interface EventListener {
        fun onItemClick(pos: Int)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates DocumentViewHolder.
        holder as DocumentViewHolder
        val data = itemList[position]

        data.cropBitmap?.let {
            holder.binding.image.loadImage(it)
        } ?: kotlin.run {
            holder.binding.image.setImageURI(data.originalImageUri)
        }

        // The three flags differ. With failedReason=[BLURRED] and fixed=false, the failed badge
        // shows and the fixed badge stays hidden; with an empty list neither badge shows, whatever
        // fixed is.
        holder.binding.failedReasons.isVisible = data.useFailedReason
        holder.binding.tvFailed.isVisible = data.failedReason.isNotEmpty()
        holder.binding.tvFixed.isVisible = data.failedReason.isNotEmpty() && data.fixed

        // Holders are recycled, so the old labels must be removed first or labels from earlier
        // rows would pile up.
        holder.binding.failedReasons.removeAllViews()
        data.failedReason.forEach {
            when (it) {
                FailReason.BLURRED -> {
                    "흐려요"
                }
                FailReason.TRUNCATED -> {
                    "잘렸어요"
                }
                else -> {
                    // Any other reason maps to null and adds no label.
                    null
                }
            }?.let { title ->
                val view = LayoutInflater.from(holder.binding.root.context)
                    .inflate(R.layout.layout_failed_reason, null, false)
                // The label is inflated without a parent and only attached by addView below.
                val binding = LayoutFailedReasonBinding.bind(view)
                binding.title.text = title
                holder.binding.failedReasons.addView(binding.root)
                holder.binding.failedReasons.requestLayout()
            }
        }

        // Ignores repeated clicks within two seconds
        holder.binding.tvModify.setOnClickListener(object : View.OnClickListener {
            // A new listener is made on every bind, so the timer restarts when a row is rebound.
            // Starting at 0 lets the first click through.
            private var lastClickTime: Long = 0L
            private val debounceMillis = 2000L
            override fun onClick(v: View) {
                val currentClickTime = System.currentTimeMillis()
                if (currentClickTime - lastClickTime >= debounceMillis) {
                    // The position is read at click time so it follows moves. It can be
                    // RecyclerView.NO_POSITION while the holder is being removed.
                    holder.eventListener.onItemClick(holder.bindingAdapterPosition)
                    lastClickTime = currentClickTime
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_document, parent, false)
        val binding = ViewholderDocumentBinding.bind(view)
        return DocumentViewHolder(binding, eventListener)
    }
}
