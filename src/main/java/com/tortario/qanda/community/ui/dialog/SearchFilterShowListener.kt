/*
 * When the search filter bottom sheet appears, this opens it fully expanded, sets its peek height
 * to the full screen height, attaches a SearchFilterBehaviorCallback bound to the dialog and gives
 * the sheet container a background from Shapes. If the sheet's container view is not found, every
 * step is skipped.
 */
package com.tortario.qanda.community.ui.dialog

import android.content.DialogInterface
import android.content.res.Resources
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.R
import com.tortario.qanda.baseapp.ui.Shapes

class SearchFilterShowListener(private val dialog: SearchFilterDialog) :
    DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface?) {
        val d = dialogInterface as BottomSheetDialog
        val bottomSheetLayout = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheetLayout?.let { bottomSheet ->
            val behavior = BottomSheetBehavior.from(bottomSheet)
            with(behavior) {
                state = BottomSheetBehavior.STATE_EXPANDED
                // A peek height equal to the display height means that even a collapsed sheet
                // shows its full height.
                peekHeight = Resources.getSystem().displayMetrics.heightPixels

                addBottomSheetCallback(
                    SearchFilterBehaviorCallback(
                        dialog = dialog,
                    )
                )
            }
        }

        bottomSheetLayout?.let { v ->
            v.background = Shapes.createBackground(v.context)
        }
    }
}
