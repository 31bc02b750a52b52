package com.tortario.log

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.log.model.DataLog
import com.tortario.setting.databinding.ItemDataLogBinding

/**
 * Both callbacks compare whole logs with equals. A changed log is diffed as a removal plus an
 * insertion, not an in-place update, and equal duplicates count as the same item.
 */
internal class DataLogAdapter : ListAdapter<DataLog, DataLogAdapter.DataLogViewHolder>(diffCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataLogViewHolder {
        return ItemDataLogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let(::DataLogViewHolder)
    }

    override fun onBindViewHolder(holder: DataLogViewHolder, position: Int) {
        val item = getItem(position)
        // Each row shows only the log's toString output.
        holder.binding.textView.text = item.toString()
    }

    class DataLogViewHolder(val binding: ItemDataLogBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        internal val diffCallback = object : DiffUtil.ItemCallback<DataLog>() {
            override fun areItemsTheSame(oldItem: DataLog, newItem: DataLog): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: DataLog,
                newItem: DataLog
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
