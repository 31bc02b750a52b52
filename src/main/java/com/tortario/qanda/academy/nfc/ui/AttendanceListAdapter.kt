/*
 * Shows NfcAttendanceModel rows in a RecyclerView. Each row displays the class title and the
 * formatted start time, plus a checkbox that mirrors a SelectionTracker keyed by lessonName.
 * lessonName identifies an item for diffing, for stable ids and for selection, so those three stay
 * aligned. The tracker must be assigned to selection before holders are created, because each
 * holder captures it in onCreateViewHolder.
 */
package com.tortario.qanda.academy.nfc.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.tortario.qanda.academy.databinding.ViewholderNfcAcademyItemBinding
import com.tortario.qanda.data.common.util.formatDateTime
import com.tortario.qanda.domain.academy.model.NfcAttendanceModel

import androidx.recyclerview.selection.SelectionTracker

import java.time.format.DateTimeFormatter

internal class AttendanceListAdapter :
    ListAdapter<NfcAttendanceModel, AttendanceViewHolder>(
        object : DiffUtil.ItemCallback<NfcAttendanceModel>() {
            override fun areItemsTheSame(
                oldItem: NfcAttendanceModel,
                newItem: NfcAttendanceModel
            ): Boolean {
                return oldItem.lessonName == newItem.lessonName
            }

            override fun areContentsTheSame(
                oldItem: NfcAttendanceModel,
                newItem: NfcAttendanceModel
            ): Boolean {
                // Always false, so any item matched by lessonName counts as changed and is rebound
                // whenever a new list is submitted.
                return false
            }
        }
    ) {

    init {
        setHasStableIds(true)
    }

    var selection: SelectionTracker<String>? = null

    override fun getItemId(position: Int): Long {
        // The stable id is the lessonName hash widened to Long; for example, a name hashing to 42
        // gives id 42L.
        return getItem(position).lessonName.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: AttendanceViewHolder, position: Int) {
        val item = getItem(position).lessonName
        val classTitle = getItem(position).classTitle
        val startTime = getItem(position).startTime

        with(holder) {
            lessonId = item

            // The date pattern string differs when the lesson starts on the hour
            val formatter = DateTimeFormatter.ofPattern(
                binding.root.context.getString(
                    if (startTime.minute == 0)
                        2132017182
                    else
                        2132017181
                )
            )
            val date = formatter.formatDateTime(startTime)
            with(binding) {
                title.text = "$classTitle / $date"
                // The checkbox mirrors the tracker; with no tracker assigned, every row shows
                // unchecked.
                checkbox.isChecked = selection?.isSelected(item) ?: false
            }
        }
        holder.itemView.setOnClickListener(AttendanceClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttendanceViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding =
            ViewholderNfcAcademyItemBinding.inflate(layoutInflater, parent, false)

        // Passes the tracker as it is now; a later assignment to selection does not reach holders
        // already created.
        return AttendanceViewHolder(binding, selection)
    }


}
