/*
 * Restyles a bottom sheet dialog when it appears: on show it finds the Material sheet container in
 * the wrapped dialog and swaps its background for one from Shapes.createBackground.
 */
package com.tortario.qanda.baseapp.camera

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tortario.qanda.baseapp.ui.Shapes

class BottomSheetShowListener(private val bottomSheet: BottomSheetDialog) :
    DialogInterface.OnShowListener {
    override fun onShow(
        dialog: DialogInterface?,
    ) {
        val sheetDialog = bottomSheet
        /// retrieve the target view that the background drawable should be applied to
        val bottomSheetSurface: View? = sheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)

        // If the container is not found, the default background stays.
        if (bottomSheetSurface != null) {
            bottomSheetSurface.background =
                Shapes.createBackground(bottomSheetSurface.context)
        }
    }
}
