/*
 * Binds paged rank entries into item_punda_rank rows: the paging library supplies entries, DIFF
 * decides which rows changed, and each bind fills rank, picture, name and count.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.rank.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.PundaRankEntry
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.image.loadImage

/** The punda rank list: each entry's rank, picture, name and count, as the user's own card shows them. */
class PundaRankAdapter : PagingDataAdapter<PundaRankEntry, PundaRankAdapter.RankViewHolder>(DIFF) {

    /**
     * Looks up the four views once per inflated row; the !! throws at creation if the layout lacks
     * one of these ids.
     */
    class RankViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rank: TextView = view.findViewById(R.id.tv_rank)!!
        val profile: ImageView = view.findViewById(R.id.iv_profile)!!
        val name: TextView = view.findViewById(R.id.tv_name)!!
        val count: TextView = view.findViewById(R.id.tv_count)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RankViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_punda_rank, parent, false))

    override fun onBindViewHolder(holder: RankViewHolder, position: Int) {
        // A null item, a placeholder not yet loaded, leaves the row as it was last bound.
        val entry = getItem(position) ?: return
        holder.rank.text = (entry.rank ?: "-").toString()
        holder.profile.loadImage(entry.user.imageUrl)
        holder.name.text = entry.user.name
        // A missing count shows as 0, giving "0 개".
        holder.count.text = "${entry.count ?: 0} 개"
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<PundaRankEntry>() {
            // Rows are matched by rank alone, so two entries with the same rank count as one row,
            // and equals decides whether it is redrawn.
            override fun areItemsTheSame(oldItem: PundaRankEntry, newItem: PundaRankEntry) = oldItem.rank == newItem.rank
            override fun areContentsTheSame(oldItem: PundaRankEntry, newItem: PundaRankEntry) = oldItem == newItem
        }
    }
}
