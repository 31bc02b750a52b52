/*
 * Styles a bottom sheet when its dialog appears. It opens the sheet fully expanded and paints a
 * rounded, shadowed background filled with the owning fragment's colorResId.
 */
package com.tortario.qanda.baseapp.ui.base

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.core.content.ContextCompat
import com.google.android.material.R
import com.google.android.material.shape.MaterialShapeDrawable
import com.tortario.qanda.baseapp.ui.Shapes
import com.tortario.qanda.baseapp.util.dp

class BottomSheetShowListener(
    private val dialogFragment: BaseMVVMBottomSheetDialogFragment<*, *>
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        // Looks up the Material sheet container by its library id; the !! throws if the dialog has
        // no such view.
        val bottomSheet = (dialog as BottomSheetDialog)
            .findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With collapse skipped and hiding allowed, a drag down from the expanded state dismisses
        // the sheet instead of stopping at a peek height.
        behavior.skipCollapsed = true
        behavior.isHideable = true
        // Runs on every show, so the fill color is read from the fragment each time.
        bottomSheet.background = MaterialShapeDrawable(
            Shapes.createShapeBuilder(16.dp, 16.dp).build()
        ).apply {
            fillColor =
                ColorStateList.valueOf(
                    ContextCompat.getColor(bottomSheet.context, dialogFragment.colorResId)
                )
            elevation = 16.0f
            shadowCompatibilityMode = MaterialShapeDrawable.SHADOW_COMPAT_MODE_DEFAULT
            shadowCompatRotation = 90
            setShadowColor(Color.BLACK)
        }
    }
}
