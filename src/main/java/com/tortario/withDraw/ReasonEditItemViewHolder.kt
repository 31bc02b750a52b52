package com.tortario.withDraw

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.util.focusAndShowKeyboard
import com.tortario.setting.databinding.UserWithdrawalReasonEtcListItemBinding

class ReasonEditItemViewHolder(
    val binding: UserWithdrawalReasonEtcListItemBinding,
    private val onChangedReason: (String) -> Unit,
    private val onCheckedChanged: (pos: Int, isChecked: Boolean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Every keystroke forwards the full current text, not just the changed range; a null sequence
     * is skipped.
     */
    init {
        binding.edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun afterTextChanged(s: Editable?) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.toString()?.also(onChangedReason)
            }
        })
    }

    // Moves the cursor to the end of the text and focuses the field once it has been laid out.
    private class DoOnLayoutListener(val holder: ReasonEditItemViewHolder) :
        View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removes itself first so the cursor move and keyboard request run once, not on every
            // later layout pass.
            v.removeOnLayoutChangeListener(this)
            // Cursor goes after the last character, e.g. index 5 for five characters.
            holder.binding.edit.setSelection(holder.binding.edit.length())
            holder.binding.edit.focusAndShowKeyboard()
        }
    }

    /**
     * Shows the typed reason and the checked state; the text field is shown only while the row is
     * checked, and checking it moves the cursor to the end and focuses the field.
     */
    fun bind(reason: String, isChecked: Boolean) {
        binding.checkbox.setOnCheckedChangeListener(null)
        binding.checkbox.isChecked = isChecked
        if (binding.edit.text.toString() != reason) binding.edit.setText(reason)
        binding.edit.visibility = if (isChecked) View.VISIBLE else View.GONE
        binding.checkbox.setOnCheckedChangeListener { _, checked ->
            binding.edit.visibility = if (checked) View.VISIBLE else View.GONE
            if (checked) binding.edit.addOnLayoutChangeListener(DoOnLayoutListener(this))
            onCheckedChanged(bindingAdapterPosition, checked)
        }
    }
}
