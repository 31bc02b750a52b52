/*
 * Bottom sheet that fills an invite message from the "from" and "to" arguments and forwards its
 * finish and close buttons to callbacks supplied by the caller. Layout inflation happens in
 * onCreateView and binding in onViewCreated. An unset callback makes its button do nothing.
 */
package com.tortario.qanda.presenetation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortario.baseapp.R.style
import com.tortario.baseapp.util.HtmlSpans
import com.tortario.qanda.R
import com.tortario.qanda.databinding.CoinMissionBottomSheetBinding

class CoinMissionBottomSheetDialog : BottomSheetDialogFragment() {

    companion object

    private val binding by style.viewBinding(this, CoinMissionBottomSheetBinding::bind)
    /**
     * Each listener reads this property at tap time, so a callback assigned after the sheet is
     * shown still runs.
     */
    var onFinishClick: (() -> Unit)? = null
    var onCloseClick: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.coin_mission_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding

        binding.btnFinish.setOnClickListener { onFinishClick?.invoke() }
        binding.btnClose.setOnClickListener { onCloseClick?.invoke() }

        // Bundle.getInt returns 0 for a missing key, so -1 appears only when there are no
        // arguments at all.
        val to = arguments?.getInt("to") ?: -1
        val from = arguments?.getInt("from") ?: -1

        // The values fill the format placeholders in order, from first and then to.
        binding.tvContent.setText(
            HtmlSpans.fromHtml(String.format(getString(R.string.coin_mission_invite_msg), from, to)),
            TextView.BufferType.SPANNABLE
        )

        dialog?.setContentView(this.binding.root)
    }
}
