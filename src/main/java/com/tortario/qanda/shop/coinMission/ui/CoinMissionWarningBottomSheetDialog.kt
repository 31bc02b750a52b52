/*
 * Shows a bottom-sheet dialog whose body text comes from the "content" fragment argument and whose
 * positive button only dismisses it.
 */
package com.tortario.qanda.shop.coinMission.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortario.qanda.databinding.LayoutCoinMissionBottomSheetBinding

class CoinMissionWarningBottomSheetDialog: BottomSheetDialogFragment() {
    lateinit var binding: LayoutCoinMissionBottomSheetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style is set in onCreate so it is already in place when onCreateDialog builds the
        // dialog.
        setStyle(STYLE_NORMAL, 2132082979)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Inflated with no parent because the dialog itself hosts the root view through
        // setContentView.
        binding = LayoutCoinMissionBottomSheetBinding.inflate(LayoutInflater.from(context), null, false)

        binding.positive.setOnClickListener {
            dismiss()
        }

        // With no arguments or no "content" key, the body shows empty text.
        val content = arguments?.getString("content") ?: ""
        binding.content.text = content

        dialog.setContentView(binding.root)
        return dialog
    }

    companion object {

    }
}
