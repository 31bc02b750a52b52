package com.tortario.punda.view.track

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.PundaQuestionGenre
import com.tortario.qanda.R

/**
 * A track report's worst genres (written from its callers, TrackReportWrongGenresView and ViewTrackReportFragment): one
 * row a genre, its name.
 */
class WrongGenresAdapter(private var callback: WrongGenresCallback?) :
    ListAdapter<PundaQuestionGenre, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<PundaQuestionGenre>() {
        override fun areItemsTheSame(oldItem: PundaQuestionGenre, newItem: PundaQuestionGenre) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: PundaQuestionGenre, newItem: PundaQuestionGenre) = oldItem == newItem
    }) {

    /** The report's genre rows take no tap yet: the callback has no members. */
    interface WrongGenresCallback

    fun setCallback(callback: WrongGenresCallback?) {
        this.callback = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_track_question, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val genre = getItem(position)
        (holder.itemView as TextView).text = genre.name
    }
}
