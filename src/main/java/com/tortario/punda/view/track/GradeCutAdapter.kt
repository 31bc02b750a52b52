/*
 * Lists grade cuts with a ListAdapter that diffs submitted lists by grade. Each row is the
 * inflated layout's root, used as one TextView and filled from a format string.
 */
package com.tortario.punda.view.track

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.TrackGradeCut
import com.tortario.qanda.R

/** An exam track's grade cuts (written from its caller, ViewExamTrackIntroFragment): one row a grade and its lowest score. */
class GradeCutAdapter : ListAdapter<TrackGradeCut, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<TrackGradeCut>() {
    /**
     * Two cuts with the same grade count as the same row; a new score for that grade only rebinds
     * it.
     */
    override fun areItemsTheSame(oldItem: TrackGradeCut, newItem: TrackGradeCut) = oldItem.grade == newItem.grade
    override fun areContentsTheSame(oldItem: TrackGradeCut, newItem: TrackGradeCut) = oldItem == newItem
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_track_question, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The format takes the grade, then the score, for example grade 1 and score 92.
        val cut = getItem(position)
        (holder.itemView as TextView).text =
            holder.itemView.context.getString(R.string.punda_exam_grade_cut_format, cut.grade, cut.score)
    }
}
