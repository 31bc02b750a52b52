/*
 * On show, gives the bottom sheet dialog's sheet a translucent background, opens it expanded and
 * skips the collapsed state when it is hidden.
 */
package com.tortario.qanda.baseapp.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.R

class RecommendDialogShowListener :DialogInterface.OnShowListener{
    override fun onShow(dialogInterface: DialogInterface?) {
        // The cast fails for anything other than a BottomSheetDialog, null included.
        val dialog = dialogInterface as BottomSheetDialog
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            // #80000000 is ARGB with alpha 0x80, so the background is black at about half opacity.
            bottomSheet.setBackgroundColor(Color.parseColor("#80000000"))
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
        }
    }

}
