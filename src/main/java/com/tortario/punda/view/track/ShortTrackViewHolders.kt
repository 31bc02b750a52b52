/*
 * Both holder types bind a wrong track the same way: they set the title and a click that reports
 * the track. The adapter picks the card holder for every view type and diffs submitted lists with
 * ShortTrackDiffCallback.
 */
package com.tortario.punda.view.track

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.databinding.HorizontalCardBinding
import com.tortario.punda.databinding.VerticalListBinding
import com.tortario.punda.entity.WrongTrack

/*
 * The wrong tracks' rows, written from their callers (ShortTrackPagingAdapter, PundaWrongTrackListActivity and the
 * punda tab's history page): a card or a list row with the track's title; a tap hands the track to the callback.
 */

interface ShortTrackCallback {
    fun onTrackClick(position: Int, track: WrongTrack)
}

abstract class ShortTrackViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
    /**
     * The position given here is the one at bind time, and it is what the click later reports.
     */
    abstract fun bind(position: Int, item: WrongTrack)
}

class HorizontalCardViewHolder(private val binding: HorizontalCardBinding, private val callback: ShortTrackCallback) :
    ShortTrackViewHolder(binding.root) {
    override fun bind(position: Int, item: WrongTrack) {
        binding.tvTitle.text = item.title
        // The lambda keeps this bind's item and position; a rebind replaces the listener.
        binding.root.setOnClickListener { callback.onTrackClick(position, item) }
    }
}

class VerticalListViewHolder(
    private val binding: VerticalListBinding,
    private val context: Context,
    private val callback: ShortTrackCallback,
) : ShortTrackViewHolder(binding.root) {
    override fun bind(position: Int, item: WrongTrack) {
        binding.tvTitle.text = item.title
        binding.root.setOnClickListener { callback.onTrackClick(position, item) }
    }
}

object ShortTrackDiffCallback {
    /**
     * Each call returns a new callback instance.
     */
    fun create() = object : DiffUtil.ItemCallback<WrongTrack>() {
        // Tracks are the same row when their ids match. Only id and title are compared for
        // contents, so a change to any other field does not rebind the row.
        override fun areItemsTheSame(oldItem: WrongTrack, newItem: WrongTrack) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: WrongTrack, newItem: WrongTrack) =
            oldItem.id == newItem.id && oldItem.title == newItem.title
    }
}

/** The history page's row of wrong tracks (not paged): cards, as ShortTrackPagingAdapter's HorizontalCard. */
class TrackAdapter(private val callback: ShortTrackCallback) :
    ListAdapter<WrongTrack, ShortTrackViewHolder>(ShortTrackDiffCallback.create()) {
    /**
     * The view type is ignored, so every row is a horizontal card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortTrackViewHolder =
        HorizontalCardViewHolder(HorizontalCardBinding.inflate(LayoutInflater.from(parent.context), parent, false), callback)

    override fun onBindViewHolder(holder: ShortTrackViewHolder, position: Int) = holder.bind(position, getItem(position))
}
