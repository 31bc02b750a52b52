package com.tortario.qanda.qnote.drawing.view.trackheader

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import androidx.viewbinding.ViewBindings
import com.tortario.qanda.qnote.R
import com.tortario.qanda.baseapp.util.getColorCompat
import com.tortario.qanda.baseapp.util.getThemeValue
import com.tortario.qanda.qnote.databinding.ItemProblemPageBinding
import com.tortario.qanda.qnote.drawing.model.TrackHeaderPageItem

import java.util.ArrayList

/**
 * Shows one row per page; taps report the item's page as a zero-based index (pageNum 3 gives 2),
 * not the adapter position.
 */
class PageListAdapter(
    items: ArrayList<TrackHeaderPageItem>,
    private val onSelected: (Int) -> Unit,
    private val highlightUnsolved: Boolean
) : RecyclerView.Adapter<PageListAdapter.PageListHolder>() {
    private var items: List<TrackHeaderPageItem> = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageListHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_problem_page, parent, false)
        // Look up the child views by ID; the last ID tried is reported if one is missing.
        var missingId = R.id.tv_not_solve
        val tvNotSolve = ViewBindings.findChildViewById<TextView>(view, R.id.tv_not_solve)
        if (tvNotSolve != null) {
            missingId = R.id.tv_page_number
            val tvPageNumber = ViewBindings.findChildViewById<TextView>(view, R.id.tv_page_number)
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

    /**
     * Replaces the whole list, so every row is refreshed.
     */
    fun updateItems(items: List<TrackHeaderPageItem>) {
        this.items = items
        notifyDataSetChanged()
    }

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
                    if (item.isSelected) (root.context.getColorCompat(2131100645))
                    else (root.context.getThemeValue(R.attr.colorOnSurface))
                )
                // The marker shows only for an unsolved page when highlightUnsolved is true.
                tvNotSolve.visibility =
                    if (item.isSolved) View.GONE else if (highlightUnsolved) View.VISIBLE else View.GONE

                // Replaced on each bind, so a reused holder reports its current page. pageNum counts
                // from 1; the listener takes the page's index.
                root.setOnClickListener { onSelectedIcon(item.pageNum - 1) }
            }
        }

        companion object {
            const val initialValue = 0
        }
    }
}
