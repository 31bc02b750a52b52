/*
 * Lists fail reason strings, one row each. Each row shows a localized prefix with its 1-based
 * number, plus the reason text. There is one view type, and the rows come from a fixed array.
 */
package com.tortario.scanner.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.scanner.R
import com.tortario.scanner.databinding.ViewholderFailBinding

class FailListAdapter(private val failList: Array<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class FailViewHolder(
        val binding: ViewholderFailBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return failList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates FailViewHolder.
        holder as FailViewHolder
        // Position 0 gives the prefix followed by " 1", so numbering starts at one.
        val numberString = holder.binding.root.context.getString(R.string.reason_num_string) + " " + (position + 1)
        val reasonString = failList[position]

        holder.binding.numberText.text = numberString
        holder.binding.reasonText.text = reasonString
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating with the parent but attachToRoot false gives the row layout params without
        // adding it to the parent.
        val parentView = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_fail, parent, false)
        val binding = ViewholderFailBinding.bind(parentView)
        return FailViewHolder(binding)
    }
}
