/*
 * Sets up a teacher profile bottom sheet when it appears. It first calls the window insets helper
 * picked by API level on the dialog's window. It then compares the sheet's height with two thirds
 * of the screen height. Tall sheets become full-screen and animate the activity's status bar color
 * as the sheet changes state, while shorter ones get the Shapes background. Both paths finish by
 * passing STATE_HALF_EXPANDED to behavior.F.
 */
package com.tortario.qanda.baseapp.ui.dialog

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Build
import android.view.View
import android.view.Window
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.igaworks.ssp.R
import com.tortario.qanda.baseapp.ui.Shapes
import com.tortario.qanda.baseapp.util.getFragmentColor
import com.tortario.qanda.baseapp.util.getScreenHeight
import com.tortario.qanda.baseapp.util.getThemeResourceId
import v4.h1_2
import v4.z_2

class TeacherProfileDialogShowListener(
    val dialog:BottomSheetDialog,
    val fragment:VideoExplanationTeacherProfileDialogFragment):DialogInterface.OnShowListener{
    override fun onShow(dialogInterface: DialogInterface?) {
        val fragment = fragment
        val dialog = dialog

        val window: Window? = dialog.window
        if (window != null) {
            val keyboardController = z_2(fragment.binding.container)
            // Pick the insets controller implementation for the running API level
            val sdkInt = Build.VERSION.SDK_INT
            (if (sdkInt >= 30) h1_2.d_2(window, keyboardController)
            else if (sdkInt >= 26) h1_2.c_2(window, keyboardController)
            else if (sdkInt >= 23) h1_2.b_2(window, keyboardController)
            else h1_2.a_2(window, keyboardController))
                .c(true)
        }

        val bottomSheet: View? = dialog.findViewById(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = dialog.behavior

            val screenHeight = fragment.requireContext().getScreenHeight()
            // Integer math divides before multiplying, so a 2000 px screen gives 666 * 2 = 1332,
            // slightly under an exact two thirds.
            val statusBarMaxHeight = screenHeight / 3 * 2
            // measuredHeight comes from the sheet's last measure pass, so the mode depends on the
            // content height at show time.
            val bottomSheetMaxHeight = bottomSheet.measuredHeight

            // Example: with a 2400 px screen the limit is 1600, so a sheet measuring 1700 px is in
            // expand mode and one of 900 px is not.
            val isExpandMode = bottomSheetMaxHeight >= statusBarMaxHeight

            if (isExpandMode) {
                behavior.C(0.6666667f)
            }
            behavior.B(!isExpandMode)
            behavior.E(0)
            behavior.H = true

            if (isExpandMode) {
                val params = bottomSheet.layoutParams
                // In expand mode the sheet is stretched to the full screen height instead of its
                // measured height.
                params.height = screenHeight
                bottomSheet.layoutParams = params

                // Animates from 0, which is fully transparent, to the theme's colorSurface; each
                // frame writes the activity window's status bar color.
                val animator = ValueAnimator.ofArgb(
                    0,
                    fragment.getFragmentColor(
                       fragment.requireContext()
                            .getThemeResourceId(R.attr.colorSurface)
                    )
                )
                animator.duration = 200L
                animator.addUpdateListener { va ->
                    fragment.requireActivity().window?.statusBarColor =
                        (va.animatedValue as Int)
                }

                behavior.s(object :
                    BottomSheetBehavior.BottomSheetCallback(){
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Collapsed and hidden fade back to transparent; expanded and half-expanded
                        // run the animator forward.
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED ||
                            newState == BottomSheetBehavior.STATE_HIDDEN)
                            animator.reverse()
                        else if (newState == BottomSheetBehavior.STATE_EXPANDED ||
                            newState == BottomSheetBehavior.STATE_HALF_EXPANDED)
                            animator.start()

                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }

                })
            } else {
                bottomSheet.background =
                    Shapes.createBackground(fragment.requireContext())
            }

            behavior.F(BottomSheetBehavior.STATE_HALF_EXPANDED)
        }
    }

}
