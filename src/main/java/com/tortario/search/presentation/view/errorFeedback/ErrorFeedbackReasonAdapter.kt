/*
 * Shows a list of feedback reasons as selectable rows, where the last row is a free-text "etc"
 * entry with an edit field. getItemViewType tags each position, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder styles each row by comparing its position with
 * selectedPosition. Click, touch and text listeners from the errorfeedback package are handed this
 * adapter, along with the holder or position they need. Changing selectedPosition only changes the
 * styling once rows are bound again.
 */
package com.tortario.search.presentation.view.errorFeedback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.module.common.adapter.FormulaRelatedAdapter
import app.module.common.adapter.FormulaRelatedViewHolder
import app.module.search.databinding.ItemErrorFeedbackEtcBinding
import app.module.search.databinding.ItemErrorFeedbackNormalBinding
import app.module.search.domain.model.ErrorFeedbackReasonItem
import app.module.search.presentation.view.errorfeedback.EtcClickListener
import app.module.search.presentation.view.errorfeedback.EtcTextWatcher
import app.module.search.presentation.view.errorfeedback.EtcTouchListener
import app.module.search.presentation.view.errorfeedback.NormalClickListener
import com.tortario.qanda.R

class ErrorFeedbackReasonAdapter(
    context: Context,
    data: List<ErrorFeedbackReasonItem>,
    val onItemSelected: (Boolean) -> Unit
) : FormulaRelatedAdapter<ErrorFeedbackReasonItem>(context, data) {

    /**
     * These codes are what getItemViewType returns and what onCreateViewHolder switches on, so the
     * two values must stay distinct.
     */
    enum class ErrorFeedbackReasonType(val code: Int) {
        NORMAL(0),
        ETC(1)
    }

    /**
     * NO_POSITION (-1) matches no row, so until this is set every row binds with the unselected
     * font, color and border. It is public, so the listener objects given this adapter can reach
     * it.
     */
    var selectedPosition = RecyclerView.NO_POSITION
    /**
     * Not read or written in this class. It is public, so the listener objects handed the adapter
     * can reach it.
     */
    var etcDetail = ""

    // The last item is always the free-text "etc" reason.
    override fun getItemViewType(position: Int): Int {
        // With 4 items, itemCount is 4, so position 3 is ETC and positions 0 to 2 are NORMAL. A
        // list with one item has only the ETC row.
        return if (position == itemCount - 1)
            ErrorFeedbackReasonType.ETC.code
        else
            ErrorFeedbackReasonType.NORMAL.code
    }

    override fun onBindViewHolder(holder: FormulaRelatedViewHolder, position: Int) {
        when (holder) {
            is NormalViewHolder -> {
                holder.binding.tvReason.text = data[position].text
                // Every row compares against the single selectedPosition, so at most one row is
                // drawn as selected.
                holder.binding.clReason.isSelected = position == selectedPosition
                // The selected row gets the bold font and the others get the regular font.
                holder.binding.tvReason.typeface = ResourcesCompat.getFont(
                    holder.binding.root.context,
                    if (position == selectedPosition) R.font.qanda_font_bold
                    else R.font.qanda_font_regular
                )
                // The selected row gets black text and the others get C_757575.
                holder.binding.tvReason.setTextColor(
                    ResourcesCompat.getColor(
                        holder.binding.root.context.resources,
                        if (position == selectedPosition)
                            R.color.black
                        else
                            R.color.C_757575, null
                    )
                )
                // A new listener is made on each bind so it carries this row's current position.
                holder.binding.root.setOnClickListener(
                    NormalClickListener(position, this)
                )
            }
            is EtcViewHolder -> {
                holder.binding.tvReason.text = data[position].text
                holder.binding.clReason.isSelected = position == selectedPosition
                holder.binding.tvReason.typeface = ResourcesCompat.getFont(
                    holder.binding.root.context,
                    if (position == selectedPosition) R.font.qanda_font_bold
                    else R.font.qanda_font_regular
                )
                // The edit field's border switches between the 7e7e7e and dbdbdb outlines to match
                // the selection.
                holder.binding.etDetailETC.background =
                    holder.binding.root.context.resources.getDrawable(
                        if (position == selectedPosition)
                            R.drawable.rect_rad5_7e7e7e_border
                        else
                            R.drawable.rect_rad5_dbdbdb_border, null
                    )
                holder.binding.tvReason.setTextColor(
                    ResourcesCompat.getColor(
                        holder.binding.root.context.resources,
                        if (position == selectedPosition)
                            R.color.black
                        else
                            R.color.C_757575, null
                    )
                )


                // When the etc row is unselected, focus moves off its edit field and the keyboard
                // is closed. This runs on every bind of that row, so typing stops after another
                // reason is picked.
                if (position != selectedPosition) {
                    holder.binding.root.requestFocus()
                    hideKeyboard(holder.binding.root)
                }

                holder.binding.etDetailETC.setOnTouchListener(
                    EtcTouchListener(holder, this, position)
                )

                holder.binding.root.setOnClickListener(
                    EtcClickListener(this, holder, position)
                )
            }
        }
    }

    /**
     * The cast is nullable, so a missing input service skips the call. Flags 0 hides the keyboard
     * without any extra conditions.
     */
    fun hideKeyboard(v: View) {
        val inputMethodManager =
            v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(v.windowToken, 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FormulaRelatedViewHolder {
        // Unknown view types fall back to the normal layout.
        return when (viewType) {
            ErrorFeedbackReasonType.NORMAL.code -> {
                val binding: ItemErrorFeedbackNormalBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_error_feedback_normal,
                    parent,
                    false
                )
                NormalViewHolder(binding)
            }
            ErrorFeedbackReasonType.ETC.code -> {
                val binding: ItemErrorFeedbackEtcBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_error_feedback_etc,
                    parent,
                    false
                )
                // The watcher is attached once, when the holder is created. Recycled holders
                // therefore don't collect one extra watcher on each bind.
                binding.etDetailETC.addTextChangedListener(EtcTextWatcher(this))
                EtcViewHolder(binding)
            }
            else -> {
                val binding: ItemErrorFeedbackNormalBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_error_feedback_normal,
                    parent,
                    false
                )
                NormalViewHolder(binding)
            }
        }
    }


    /**
     * Holders are inner classes, so each one keeps a reference to this adapter.
     */
    inner class NormalViewHolder(val binding: ItemErrorFeedbackNormalBinding) :
        FormulaRelatedViewHolder(binding.root)

    inner class EtcViewHolder(val binding: ItemErrorFeedbackEtcBinding) :
        FormulaRelatedViewHolder(binding.root)


}
