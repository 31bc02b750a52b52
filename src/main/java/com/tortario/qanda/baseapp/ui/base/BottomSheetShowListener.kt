package com.tortario.qanda.baseapp.ui.base

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.igaworks.ssp.R
import com.tortario.qanda.baseapp.ui.Shapes
import com.tortario.qanda.baseapp.util.dp
import contentutil.b_2
import if_.g_2
import if_.k_2

class BottomSheetShowListener(
    private val dialogFragment: BaseMVVMBottomSheetDialogFragment<*, *>
) : DialogInterface.OnShowListener {
    /**
     * Runs on every show, so the sheet is expanded and restyled each time the dialog appears.
     */
    override fun onShow(dialog: DialogInterface) {
        // The cast and !! throw if the dialog is not a BottomSheetDialog or lacks the
        // design_bottom_sheet view.
        val bottomSheet = (dialog as BottomSheetDialog)
            .findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.F(BottomSheetBehavior.STATE_EXPANDED)
        behavior.H = true
        behavior.D(true)
        // The background color is read from colorResId at show time, so a color set on the
        // fragment before show is applied.
        bottomSheet.background = g_2(
            k_2(Shapes.createShapeBuilder(16.dp, 16.dp))
        ).apply {
            m(
                ColorStateList.valueOf(
                    b_2.getColor(bottomSheet.context, dialogFragment.colorResId)
                )
            )
            l(16.0f)
            q(0)
            p(90)
            o(Color.BLACK)
        }
    }
}
