/*
 * Shows a bottom sheet with a message and confirm and cancel buttons, where the message is filled
 * from the FROM and TO integer arguments. The caller sets onPositiveClick and onNegativeClick and
 * puts both values in the arguments before showing it. onCreateView inflates the layout.
 * onViewCreated then wires the buttons, fills the message and makes the bound root the dialog's
 * content view. Each button dismisses the sheet first and only then runs its callback, if one is
 * set.
 */
package com.tortario.qanda.shop.gifticon.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.toSpanned
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.databinding.CoinMissionBottomSheetBinding

class CoinMissionBottomSheetDialog : BottomSheetDialogFragment() {
    companion object {
        const val FROM = "from"
        const val TO = "to"
    }

    private val binding by viewBinding(CoinMissionBottomSheetBinding::bind)

    var onPositiveClick: (() -> Unit)? = null
    var onNegativeClick: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CoinBottomSheetTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.coin_mission_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            confirmButton.setOnClickListener {
                // Dismissing with state loss allowed lets a tap close the sheet even after the
                // host has saved its state.
                dismissAllowingStateLoss()
                onPositiveClick?.invoke()
            }
            cancelButton.setOnClickListener {
                dismissAllowingStateLoss()
                onNegativeClick?.invoke()
            }

            // With no arguments at all the value is -1, but an arguments bundle that lacks the key
            // yields Bundle.getInt's default of 0.
            val from = arguments?.getInt(FROM) ?: -1
            val to = arguments?.getInt(TO) ?: -1
            message.text = getString(R.string.coin_mission_invite_msg, from, to).toSpanned().trim()
        }
        dialog?.setContentView(binding.root)
    }
}
