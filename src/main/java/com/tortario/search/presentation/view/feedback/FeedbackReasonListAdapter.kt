/*
 * Shows a list of fixed feedback reasons plus one trailing row where the user types a custom
 * reason, and tracks which row is selected. Both row holders call back into selectPosition. It
 * redraws the old and new rows and reports the chosen text, and whether the edit row was picked.
 * Text typed in the edit row is stored in reasonText and forwarded through onReasonChanged, so
 * getFeedbackReason returns either a fixed reason or the typed text.
 */
package com.tortario.search.presentation.view.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.util.focusAndShowKeyboard
import com.tortario.search.R
import com.tortario.search.databinding.FeedbackReasonEditItemBinding
import com.tortario.search.databinding.FeedbackReasonItemBinding

class FeedbackReasonListAdapter(
    private val reasons: List<String>,
    private val onSelected: (position: Int, isEditReasonSelected: Boolean) -> Unit,
    private val onReasonChanged: (reason: String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * -1 means no row is selected yet; otherwise it is an adapter position, where reasons.size is
     * the edit row.
     */
    private var selectedPosition = -1
    /**
     * Kept in the adapter so the edit row's text survives rebinding and recycling; it is set by
     * the edit holder's text callback.
     */
    private var reasonText = ""

    private fun selectPosition(position: Int) {
        // Redraws the previously selected row so its check clears; this is skipped on the first
        // selection.
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition)
        }
        notifyItemChanged(position)
        selectedPosition = position
        // The last index, itemCount - 1 (equal to reasons.size), is the edit row. With 3 reasons,
        // positions 0 to 2 report their fixed text and position 3 reports reasonText.
        if (position < itemCount - 1) {
            onReasonChanged(reasons[position])
            onSelected(position, false)
        } else {
            // edit reason option
            onReasonChanged(reasonText)
            onSelected(position, true)
        }
    }

    /** The selected fixed reason, else the text written in the edit row. */
    fun getFeedbackReason(): String =
        if (selectedPosition in reasons.indices) reasons[selectedPosition] else reasonText

    /**
     * One extra row after the fixed reasons holds the custom-text entry.
     */
    override fun getItemCount() = reasons.size + 1

    override fun getItemViewType(position: Int): Int {
        return if (position < reasons.size) {
            ReasonItemViewHolder.VIEW_TYPE
        } else {
            // edit reason option
            ReasonEditItemViewHolder.VIEW_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReasonItemViewHolder) {
            val reason = reasons[position]
            val isSelected = position == selectedPosition
            holder.binding.secondOption.text = reason
            holder.binding.secondOption.isChecked = isSelected
            // The position is read when the click happens rather than captured at bind time.
            holder.binding.root.setOnClickListener { holder.onSelected(holder.bindingAdapterPosition) }
        } else if (holder is ReasonEditItemViewHolder) {
            val reason = reasonText
            val isSelected = position == selectedPosition
            holder.binding.checkedOption.setText(R.string.feedback_category_edit_hint)
            holder.binding.checkedOption.isChecked = isSelected
            // Restoring the text fires the holder's TextWatcher, which forwards it only if the
            // check set just above is on.
            holder.binding.reasonEdit.setText(reason)
            if (isSelected) {
                holder.binding.reasonEdit.focusAndShowKeyboard()
                holder.binding.reasonEdit.setSelection(holder.binding.reasonEdit.length())
            }
            // Focusing the text field of an unselected edit row also selects that row.
            holder.binding.reasonEdit.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && !holder.binding.checkedOption.isChecked) {
                    holder.onSelected(holder.bindingAdapterPosition)
                }
            }
            // The listener keeps isSelected from this bind, so clicks on an already selected edit
            // row do nothing until the row is rebound.
            holder.binding.root.setOnClickListener(ReasonEditClickListener(isSelected, holder))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            ReasonItemViewHolder.VIEW_TYPE -> {
                val binding = FeedbackReasonItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return ReasonItemViewHolder(
                    binding = binding,
                    onSelected = ::selectPosition
                )
            }

            ReasonEditItemViewHolder.VIEW_TYPE -> {
                val binding = FeedbackReasonEditItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return ReasonEditItemViewHolder(
                    binding = binding,
                    onChangedReason = { text ->
                        reasonText = text
                        onReasonChanged(text)
                    },
                    onSelected = ::selectPosition
                )
            }

            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }
}
