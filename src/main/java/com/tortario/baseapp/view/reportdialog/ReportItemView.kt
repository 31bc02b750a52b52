/*
 * A report-dialog row that inflates its own layout and shows one option whose icon and text colour
 * follow a checked flag.
 */
package com.tortario.baseapp.view.reportdialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.tortario.qanda.R
import core.app.base.databinding.LayoutReportItemBinding

class ReportItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: LayoutReportItemBinding

    init {
        // Inflating with attachToRoot false and then adding the view keeps a handle on the
        // inflated root, which the binding is built from.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_report_item, this, false).also { addView(it) }
        binding = LayoutReportItemBinding.bind(view)
    }

    /**
     * Checked rows get the check icon and black text, unchecked rows the empty icon and grey text;
     * the view stores no flag, so callers must call this on every state change.
     */
    fun setCheckState(isCheck: Boolean) {
        binding.ivReportCheck.setImageResource(
            when (isCheck) {
                true -> R.drawable.ic_report_check
                false -> R.drawable.ic_report_non_check
            }
        )
        if (isCheck) {
            binding.tvReportContent.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.C_000000
                )
            )
        } else {
            binding.tvReportContent.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.C_757575
                )
            )
        }
    }

    fun setData(text: String) {
        binding.tvReportContent.text = text
    }
}
