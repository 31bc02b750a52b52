/*
 * Shows ContentPlatformKiriBookContent items as list rows. onCreateViewHolder inflates one item
 * binding per holder. onBindViewHolder reads the image, title, text, source and a formatted
 * view-count-and-time string from the item, passes them to ViewHolder.bind, and attaches a
 * debounced click that hands the item to clickListener. Null text fields become empty strings
 * before binding, while a null source icon URL is passed to the image loader unchanged.
 */
package com.tortario.qanda.presenetation.textsearch.kiribook

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tortario.baseapp.tools.setOnSingleClickListener
import com.tortario.baseapp.view.BaseRecyclerAdapter
import com.tortario.baseapp.view.BaseViewHolder
import com.tortario.baseapp.view.CircleImageView
import com.tortario.domain.entity.ContentPlatformKiriBookContent
import databinding.ItemKiriBookContentBinding
import formatter.ViewCountFormatter
import image.ImageLoader
import util.TextFormatter

class KiriBookAdapter(
    val context: Context,
    val showDivider: Boolean,
    val clickListener: (ContentPlatformKiriBookContent) -> Unit
) : BaseRecyclerAdapter<ContentPlatformKiriBookContent, KiriBookAdapter.ViewHolder>(context, null) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemKiriBookContentBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: KiriBookAdapter.ViewHolder, position: Int) {
        // items comes from BaseRecyclerAdapter; the hard cast throws ClassCastException if the
        // entry at this position is any other type.
        val item = items[position] as ContentPlatformKiriBookContent

        val imgUrl = item.imageUrl ?: ""
        val title = item.title
        val desc = item.content ?: ""
        val sourceImgUrl = item.source.imageUrl
        val sourceName = item.source.name ?: ""
        // The view count and the creation time are combined into one string, which bind places in
        // tvViewCount.
        val timeAgoText = ViewCountFormatter.format(
            context, item.viewCount, item.createdAt
        )

        holder.bind(imgUrl, title, desc, sourceImgUrl, sourceName, timeAgoText, true)
        // The listener is set again on every bind, so a recycled holder's click reports the item
        // bound last rather than one from an earlier position.
        holder.itemView.setOnSingleClickListener(500L) {
            clickListener.invoke(item)
        }
    }

    /**
     * Declared inner so bind can read the adapter's showDivider.
     */
    inner class ViewHolder(val binding: ItemKiriBookContentBinding) : BaseViewHolder(binding.root) {
        val contentImage: ImageView = binding.ivContentImage
        val titleView: TextView = binding.tvTitle
        val contentView: TextView = binding.tvContent
        val sourceIcon: CircleImageView = binding.ivSource
        val sourceView: TextView = binding.tvSource
        val viewCountView: TextView = binding.tvViewCount
        val divider: View = binding.vKiriContent

        fun bind(
            imageUrl: String,
            title: String,
            content: String,
            sourceImgUrl: String?,
            source: String,
            viewCountAndTime: String,
            isDivider: Boolean
        ) {
            ImageLoader.load(contentImage, imageUrl)
            titleView.text = title
            // Only the content text goes through TextFormatter; title and source are shown as
            // given.
            contentView.text = TextFormatter.format(content)
            ImageLoader.load(sourceIcon, sourceImgUrl)
            sourceView.text = source
            viewCountView.text = viewCountAndTime

            if (isDivider && !showDivider)
                divider.visibility = View.VISIBLE
            else
                divider.visibility = View.GONE
        }
    }
}
