/*
 * Two adapters for the scrapped-series tab. One is a paged grid of series cards that hands the
 * tapped series to a callback and diffs pages by series id. The other is a one-row header showing
 * how many series there are, and setting its count rebinds that row at once.
 */
package com.tortario.qanda.textsearch.mypage.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.databinding.ItemScrapContentsHeaderBinding
import com.tortario.qanda.domain.contentplatform.model.SeriesContent

/** The scrapped series as a grid of cards (written from its caller, ScrapContentsSeriesFragment); a card opens its series. */
class ScrapContentsSeriesAdapter(
    private val onItemClick: (SeriesContent) -> Unit
) : PagingDataAdapter<SeriesContent, ScrapContentsSeriesAdapter.SeriesHolder>(DIFF) {

    /**
     * requireViewById throws if item_scrap_series lacks ivThumbnail or tvTitle.
     */
    class SeriesHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = ViewCompat.requireViewById(view, R.id.ivThumbnail)
        val title: TextView = ViewCompat.requireViewById(view, R.id.tvTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SeriesHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_scrap_series, parent, false))

    override fun onBindViewHolder(holder: SeriesHolder, position: Int) {
        // Rows that are not loaded yet come back null and are skipped, with no binding and no
        // click listener.
        val series = getItem(position) ?: return
        holder.title.text = series.title
        holder.thumbnail.loadImage(series.thumbnailImageUrl)
        // The listener captures the series bound here, so a recycled holder reports the series it
        // shows now.
        holder.itemView.setOnClickListener { onItemClick(series) }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<SeriesContent>() {
            // A matching id keeps a card in place; areContentsTheSame then decides whether it
            // rebinds.
            override fun areItemsTheSame(oldItem: SeriesContent, newItem: SeriesContent) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: SeriesContent, newItem: SeriesContent) = oldItem == newItem
        }
    }
}

/** The series tab's count row above the grid (written from its caller), as the video and book tabs' header. */
class SeriesHeaderAdapter(private val type: String) : RecyclerView.Adapter<SeriesHeaderAdapter.HeaderHolder>() {

    /**
     * The setter notifies row 0, the only row; for example, setting 12 rebinds the header to read
     * 시리즈 12개.
     */
    var count: Int = 0
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    class HeaderHolder(val binding: ItemScrapContentsHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        HeaderHolder(ItemScrapContentsHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: HeaderHolder, position: Int) {
        holder.binding.titleText.text = "시리즈 ${count}개"
    }
}
