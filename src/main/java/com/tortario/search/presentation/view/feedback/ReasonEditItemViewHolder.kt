/*
 * Holds the custom-reason row, made of a check view and a text field. The field's edits are
 * forwarded only while the row is checked. Touches on the field keep the scrolling parent from
 * taking over the gesture.
 */
package com.tortario.search.presentation.view.feedback

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.tortario.search.databinding.FeedbackReasonEditItemBinding

@SuppressLint("ClickableViewAccessibility")
class ReasonEditItemViewHolder(
    val binding: FeedbackReasonEditItemBinding,
    private val onChangedReason: (reason: String) -> Unit,
    val onSelected: (position: Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.reasonEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Text changes made while another reason is selected, or while the adapter
                // restores text on an unchecked row, are not reported.
                if (binding.checkedOption.isChecked) {
                    s?.let {
                        onChangedReason(it.toString())
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })

        // lets the edit text scroll inside a scrolling parent
        binding.reasonEdit.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // On lift the parent may intercept touches again. During the gesture it is told
                // not to, so drags scroll the field rather than the list.
                view.parent.requestDisallowInterceptTouchEvent(false)
            } else {
                view.parent.requestDisallowInterceptTouchEvent(true)
            }
            // Returning false leaves the event to the edit text's own handling, so focus and
            // cursor placement still happen.
            false
        }
    }

    companion object {
        const val VIEW_TYPE = 1
    }
}
