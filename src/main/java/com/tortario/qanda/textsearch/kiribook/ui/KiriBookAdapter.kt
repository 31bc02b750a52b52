/*
 * Shows a list of book content items in a RecyclerView, using DiffUtil to match rows by id and
 * rebind them when the items differ. onCreateViewHolder inflates the item layout into a BookHolder
 * that caches its views. onBindViewHolder fills those views from the item and installs a click
 * listener that passes the item to clickListener, throttled per row. hideDivider is fixed at
 * construction and sets the visibility of the vKiriContent view for every row.
 */
package com.tortario.qanda.textsearch.kiribook.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.toSpanned
import com.tortario.qanda.databinding.ItemConceptTypeBookBinding
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriBookContent
import com.tortario.qanda.textsearch.ui.formatCountWithTime

class KiriBookAdapter(
    private val hideDivider: Boolean,
    private val clickListener: (ContentPlatformKiriBookContent) -> Unit
) : ListAdapter<ContentPlatformKiriBookContent, KiriBookAdapter.BookHolder>(
    object : DiffUtil.ItemCallback<ContentPlatformKiriBookContent>() {
        /**
         * Identity is the id alone, so an item whose id is unchanged but whose fields differ is
         * updated in place rather than removed and reinserted.
         */
        override fun areItemsTheSame(
            oldItem: ContentPlatformKiriBookContent,
            newItem: ContentPlatformKiriBookContent
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: ContentPlatformKiriBookContent,
            newItem: ContentPlatformKiriBookContent
        ): Boolean {
            // Relies on the model's equals; when it reports a difference, the row is rebound
            // through onBindViewHolder.
            return oldItem == newItem
        }

    }
) {

    override fun onBindViewHolder(holder: BookHolder, position: Int) {
        val item = getItem(position)

        with (holder) {
            // Null thumbnail URL and null description become empty strings, so loadImage and
            // toSpanned always receive non-null input.
            val thumbnailImageUrl = item.thumbnailImageUrl ?: ""
            val title = item.title
            val description = item.description ?: ""
            val sourceImageUrl = item.channel.profileImageUrl
            val source = item.channel.name
            // View count and creation time are merged into one label, using the row's context for
            // resources.
            val countWithTime = formatCountWithTime(itemView.context, item.viewCount, item.createdAt)

            thumbnail.loadImage(thumbnailImageUrl)
            titleView.text = title
            contentView.text = description.toSpanned()

            sourceIcon.loadImage(sourceImageUrl)
            sourceView.text = source
            viewCountView.text = countWithTime

            // When hideDivider is true, this view is hidden on every row.
            kiriContentView.isVisible = !hideDivider

            // Ignore clicks that come within 500 ms of the last handled one
            var lastClickTime = 0L
            // lastClickTime lives in this bind call and is captured by the listener, so each
            // rebind starts a fresh window and the first click always passes. It updates only on
            // handled clicks: clicks at 1000, 1300 and 1600 ms run the handler at 1000 and 1600
            // only.
            itemView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime >= 500L) {
                    // The item delivered is the one captured when this row was last bound.
                    clickListener(item)
                    lastClickTime = currentTimeMillis
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val binding = ItemConceptTypeBookBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BookHolder(binding, hideDivider)
    }

    // Holds the binding's views in fields so binding reads them directly instead of reaching
    // through the binding each time.
    class BookHolder(
        binding: ItemConceptTypeBookBinding,
        val hideDivider: Boolean
    ) : RecyclerView.ViewHolder(binding.root) {
        val thumbnail = binding.ivContentImage
        val titleView = binding.tvTitle
        val contentView = binding.tvContent

        val sourceIcon = binding.ivSource
        val sourceView = binding.tvSource
        val viewCountView = binding.tvViewCount
        val kiriContentView = binding.vKiriContent
    }
}
