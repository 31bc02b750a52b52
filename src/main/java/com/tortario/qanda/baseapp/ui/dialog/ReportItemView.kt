/*
 * A single selectable row: the constructor inflates its layout into itself, setData fills the
 * text, and setChecked swaps the check image and text color between two states. Neither method
 * stores the selection, so the caller must call setChecked again for each change it wants shown.
 */
package com.tortario.qanda.baseapp.ui.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.tortario.qanda.baseapp.databinding.LayoutReportItemBinding

class ReportItemView
/**
 * Generates the one- and two-argument constructors, so the view can be created from code or
 * inflated from XML.
 */
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val binding: LayoutReportItemBinding =
        LayoutReportItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setChecked(selected : Boolean) {

        binding.checkImage.setImageResource(when(selected) {
            true-> 2131231768
            false -> 2131231769
        })


        if(selected) {
            binding.reportText.setTextColor(androidx.core.content.ContextCompat.getColor(context, 2131099648))
        } else {
            binding.reportText.setTextColor(androidx.core.content.ContextCompat.getColor(context, 2131099664))
        }
    }

    fun setData(text : String) {
        binding.reportText.text = text
    }

}
