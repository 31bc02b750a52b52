/*
 * Makes a bottom-sheet dialog open fully expanded when it is shown, by finding its sheet container
 * and setting that sheet's behavior to expanded with the collapsed state skipped.
 */
package com.tortario.premium

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class PremiumPlanSheetShowListener : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        // The cast throws if this listener is set on a dialog that is not a BottomSheetDialog, and
        // a missing sheet view leaves the default state.
        val dialog = (di as BottomSheetDialog)
        val bottomSheet =
            dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return

        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
    }
}
