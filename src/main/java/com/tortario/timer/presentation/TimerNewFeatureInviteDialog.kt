/*
 * Shows a bottom sheet whose content view is inflated here and set directly on the dialog; tapping
 * the message text closes the sheet and then runs the host-supplied listener.
 */
package com.tortario.timer.presentation

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortario.timer.R
import com.tortario.timer.databinding.LayoutTimerNewFeatureInviteBottomsheetBinding

class TimerNewFeatureInviteDialog : BottomSheetDialogFragment() {
    /**
     * Defaults to a no-op, so a tap before the host assigns it does nothing. It is a plain field,
     * so a fragment recreated by the system starts with the no-op again.
     */
    var listener: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_NoActionBar)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Inflated with no parent because the view goes into the dialog through setContentView
        // rather than through onCreateView.
        val binding = LayoutTimerNewFeatureInviteBottomsheetBinding.inflate(LayoutInflater.from(context), null, false)
        dialog.setContentView(binding.root)
        binding.messageText.setOnClickListener {
            // Dismissal comes before the listener runs. The state-loss variant lets the dismiss go
            // through even after the host's state has been saved.
            dismissAllowingStateLoss()
            listener.invoke()
        }
        return dialog
    }

    companion object {

    }
}
