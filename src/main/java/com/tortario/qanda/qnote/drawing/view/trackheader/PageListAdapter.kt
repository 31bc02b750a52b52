package com.tortario.qanda.qnote.drawing.view.trackheader

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.applovin.impl.adview.activity.b.h_2
import com.igaworks.ssp.R
import com.tortario.qanda.baseapp.util.getColorCompat
import com.tortario.qanda.baseapp.util.getThemeValue
import com.tortario.qanda.qnote.databinding.ItemProblemPageBinding
import com.tortario.qanda.qnote.drawing.model.TrackHeaderPageItem

import viewutil.ViewFinder

import java.util.ArrayList

/**
 * Shows one row per page; taps report the item's pageNum, not the adapter position.
 */
class PageListAdapter(
    items: ArrayList<TrackHeaderPageItem>,
    private val onSelected: (Int) -> Unit,
    private val highlightUnsolved: Boolean
) : RecyclerView.Adapter<PageListAdapter.PageListHolder>() {
    private var items: List<TrackHeaderPageItem> = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageListHolder {
        val view = h_2.b(parent, R.layout.item_problem_page, parent, false)
        // Look up the child views by ID; the last ID tried is reported if one is missing.
        var missingId = 2131364810
        val tvNotSolve = ViewFinder.findChildViewById(2131364810, view) as TextView?
        if (tvNotSolve != null) {
            missingId = 2131364813
            val tvPageNumber = ViewFinder.findChildViewById(2131364813, view) as TextView?
            if (tvPageNumber != null) {
                // The inflated root must be a LinearLayout, or this cast throws.
                val binding = ItemProblemPageBinding(view as LinearLayout, tvNotSolve, tvPageNumber)
                return PageListHolder(binding, onSelected)
            }
        }
        // Reached only when a required child is absent; missingId holds the first ID not found.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PageListHolder, position: Int) {
        holder.bind(items[position], highlightUnsolved)
    }

    class PageListHolder(
        private val binding: ItemProblemPageBinding,
        private val onSelectedIcon: (Int) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Every field is set on each call because holders are reused for other pages.
         */
        fun bind(item: TrackHeaderPageItem, highlightUnsolved: Boolean) {
            with(binding) {
                tvPageNumber.text = item.pageNum.toString()
                tvPageNumber.setTextColor(
                    if (item.isSelected) (getColorCompat(2131100645, root.context))
                    else (root.context.getThemeValue(R.attr.colorOnSurface))
                )
                // The marker shows only for an unsolved page when highlightUnsolved is true.
                tvNotSolve.visibility =
                    if (item.isSolved) View.GONE else if (highlightUnsolved) View.VISIBLE else View.GONE

                // Replaced on each bind, so a reused holder reports its current page.
                root.setOnClickListener { onSelectedIcon(item.pageNum) }
            }
        }

        companion object {
            const val initialValue = 0
        }
    }
}
