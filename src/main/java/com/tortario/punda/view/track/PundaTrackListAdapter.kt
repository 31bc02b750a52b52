package com.tortario.punda.view.track

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.PundaTrack
import com.tortario.qanda.baseapp.ui.BaseListAdapter
import com.tortario.qanda.R

/**
 * The tracks of an exam track's composition part (written from its caller, PundaTrackCompositionView): one row a
 * track, its title (the base's setItems replaces them).
 */
class PundaTrackListAdapter : BaseListAdapter<PundaTrack, RecyclerView.ViewHolder>(null) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_track_question, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position].title
    }
}
