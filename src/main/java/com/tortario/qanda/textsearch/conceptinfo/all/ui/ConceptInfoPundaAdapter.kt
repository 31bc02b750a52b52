/*
 * Renders a list of PundaItem rows, each inflated from ItemPundaBinding and filled with a 1-based
 * ordinal label, the item's content and its formatted count, and hands tapped items to the
 * constructor's callback.
 */
package com.tortario.qanda.textsearch.conceptinfo.all.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.BaseListAdapter
import com.tortario.qanda.baseapp.ui.BaseViewHolder
import com.tortario.qanda.baseapp.util.setThrottledClickListener
import databinding.ItemPundaBinding
import model.PundaItem

class ConceptInfoPundaAdapter(val clickListener: (PundaItem) -> Unit) :
    BaseListAdapter<PundaItem, ConceptInfoPundaAdapter.PundaViewHolder>(null) {

    class PundaViewHolder(val binding: ItemPundaBinding) : BaseViewHolder(binding.root) {
        val typeView: TextView = binding.tvType
        val contentView: TextView = binding.tvPundaContent
        val countView: TextView = binding.tvPundaCount
    }

    override fun onBindViewHolder(holder: PundaViewHolder, position: Int) {
        val item = items[position]

        // The lambda captures the item bound at this position, so a reused row calls back with its
        // current item.
        holder.itemView.setThrottledClickListener(500L) { clickListener(item) }

        // Adding 1 to position makes the first row read 1, not 0.
        holder.typeView.text = holder.itemView.context.getString(R.string.concept_info_punda_type).format(position + 1)

        holder.contentView.text = item.punda.content
        holder.countView.text = holder.itemView.context.getString(R.string.concept_info_punda_count).format(item.punda.count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PundaViewHolder {
        // Passing false lets parent supply layout params without attaching the row.
        return PundaViewHolder(ItemPundaBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
