/*
 * Once a bottom-sheet dialog is shown, this listener locates the sheet's container view, opens it
 * fully expanded with no collapsed step, removes its background and stretches it to full height.
 * It then passes the sheet's behavior to the owning fragment's bottomSheetDragHandler.
 */
package com.tortario.premium.ad

import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class PremiumAdDialogShowListener(private val fragment: PremiumAdDialogFragment) :
    DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        // The listener may only be attached to a BottomSheetDialog, because this unchecked cast
        // throws for any other dialog or for null.
        val d = dialog as BottomSheetDialog

        // If the sheet container is not found, the dialog is left exactly as the library built it.
        d.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            ?.let { bottomSheet ->

                val behavior = BottomSheetBehavior.from(bottomSheet).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED

                    skipCollapsed = true

                    isFitToContents = true
                }

                with(fragment) {
                    bottomSheet.background = null
                    val layoutParams = bottomSheet.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    // The params are reassigned so the view requests a new layout and the
                    // MATCH_PARENT height takes effect.
                    bottomSheet.layoutParams = layoutParams

                    bottomSheetDragHandler(behavior)
                }
            }
    }
}
