/*
 * Shows NfcAttendanceModel rows in a RecyclerView, keying each row by lessonId. Diffing, stable
 * ids and the holders' selection keys all derive from that field. Set selectionTracker before any
 * holder is created, because each holder receives it only at creation.
 */
package com.tortario.qanda.study.academy.nfc.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.domain.academy.model.NfcAttendanceModel
import com.tortario.qanda.study.databinding.ViewholderNfcAcademyItemBinding
import n5.SelectionTracker

class AttendanceListAdapter : ListAdapter<NfcAttendanceModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    var selectionTracker: SelectionTracker<String>? = null

    init {
        // With stable ids, getItemId must return the same value for an item across list updates;
        // it is derived from lessonId for that reason.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // The hash of lessonId is widened to Long, so the id depends only on lessonId and not on
        // the row's position.
        return getItem(position).lessonId.hashCode().toLong()
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AttendanceViewHolder).bind(
            lessonId = getItem(position).lessonId,
            text = getItem(position).text,
            startTime = getItem(position).startTime
        )

        holder.itemView.setOnClickListener {
            // Rebinds the row so that its checkbox again reads the tracker's current state.
            notifyItemChanged(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ViewholderNfcAcademyItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )

        // The holder keeps the tracker it gets here, so a tracker assigned later does not reach
        // holders that already exist.
        return AttendanceViewHolder(
            binding = binding,
            selectionTracker = selectionTracker
        )
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<NfcAttendanceModel>() {
            override fun areItemsTheSame(
                oldItem: NfcAttendanceModel,
                newItem: NfcAttendanceModel
            ): Boolean {
                return oldItem.lessonId == newItem.lessonId
            }

            override fun areContentsTheSame(
                oldItem: NfcAttendanceModel,
                newItem: NfcAttendanceModel
            ): Boolean {
                // Contents are compared by lessonId alone, so a changed text or startTime for the
                // same lesson is not seen as a change and the row is not rebound.
                return oldItem.lessonId == newItem.lessonId
            }
        }
    }
}
