/*
 * When a bottom sheet dialog is shown, opens its sheet fully expanded and sets skipCollapsed, so
 * dragging it down hides it instead of stopping at the collapsed height.
 */
package com.tortario.qanda.baseapp.ui.dialog

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.R

class PlayerSpeedDialogShowListener:DialogInterface.OnShowListener{
    override fun onShow(dialogInterface: DialogInterface?) {
        val dialog = dialogInterface as BottomSheetDialog
        val bottomSheet: FrameLayout? =
            dialog.findViewById(R.id.design_bottom_sheet)
        // If the dialog has no design_bottom_sheet view, nothing changes.
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
        }
    }
}
