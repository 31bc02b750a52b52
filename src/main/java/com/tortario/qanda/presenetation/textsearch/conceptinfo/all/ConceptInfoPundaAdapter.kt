/*
 * Shows ConceptPunda items as list rows. Each row shows a numbered label built from its position,
 * the concept name and a formatted concept count. A tap on the row passes that row's item to
 * clickListener, with repeat taps inside 500 ms throttled. PundaViewHolder wraps the inflated
 * binding and exposes the text views that onBindViewHolder fills.
 */
package com.tortario.qanda.presenetation.textsearch.conceptinfo.all

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.tortario.baseapp.tools.setThrottledClickListener
import com.tortario.baseapp.view.BaseListAdapter
import com.tortario.baseapp.view.BaseViewHolder
import com.tortario.qanda.R
import databinding.ItemConceptInfoPundaBinding
import model.ConceptPunda

class ConceptInfoPundaAdapter(
    private val context: Context,
    val clickListener: (item: ConceptPunda) -> Unit,
) : BaseListAdapter<
        ConceptPunda,
        ConceptInfoPundaAdapter.PundaViewHolder,
        >(context, null) {

    override fun onBindViewHolder(holder: PundaViewHolder, position: Int) {
        // The item is read at bind time and captured by the click lambda, so a tap reports the
        // item that was bound to this row.
        val item = currentList[position]
        // The listener is set again on every bind, because recycled holders would otherwise keep
        // an older item's listener.
        holder.itemView.setThrottledClickListener(500L) {
            clickListener(item)
        }
        // The number comes from the adapter position, not the item, so position 0 shows 1 and
        // position 4 shows 5.
        holder.getTypeView().text = String.format(
            context.getString(R.string.concept_info_punda_type),
            position + 1
        )
        holder.getContentView().text = item.concept.name
        holder.getCountView().text = String.format(
            context.getString(R.string.concept_info_punda_count),
            item.concept.count
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PundaViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return PundaViewHolder(
            ItemConceptInfoPundaBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    inner class PundaViewHolder(
        private val binding: ItemConceptInfoPundaBinding,
    ) : BaseViewHolder(binding.root) {

        private val typeFrame: FrameLayout = binding.flType
        private val typeView: TextView = binding.tvType
        private val contentView: TextView = binding.tvPundaContent
        private val countView: TextView = binding.tvPundaCount

        fun getTypeView(): TextView = typeView
        fun getContentView(): TextView = contentView
        fun getCountView(): TextView = countView
    }
}
