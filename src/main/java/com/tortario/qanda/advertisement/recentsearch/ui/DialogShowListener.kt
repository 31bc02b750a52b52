/*
 * Configures a dialog at the moment it appears, with the behaviour picked by kind. Kind 0 logs the
 * checked recent-search items shown in the delete popup. Kind 1 expands a bottom sheet that skips
 * its collapsed state and applies the Shapes background. Any other kind expands a web-view bottom
 * sheet at full display height and dismisses that dialog when the sheet is hidden.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.R
import com.tortario.qanda.baseapp.ui.Shapes
import com.tortario.qanda.community.ui.dialog.SimpleWebViewDialog

/**
 * target is typed Any. It is cast to RecentSearchActivity for kind 0 and to SimpleWebViewDialog
 * for kinds other than 0 and 1, so a mismatched target throws ClassCastException.
 */
class DialogShowListener(
    private val target: Any,
    private val kind: Int,
) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {

        when(kind){

            0 -> {
                with ( target as RecentSearchActivity ) {
                    recentSearchLogger.logCheckedItems(
                        "search_history_delete_popup_view",
                        recentSearchAdapter.snapshot().items
                    )
                }
            }

            1 -> {
                // The dialog must be a BottomSheetDialog or the cast throws. findViewById can
                // return null, which is why the cast is nullable and the rest is guarded by let.
                val bottomSheet =
                    (dialog as BottomSheetDialog)
                        .findViewById(R.id.design_bottom_sheet) as FrameLayout?
                bottomSheet?.let {
                    BottomSheetBehavior.from(it).apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        // With skipCollapsed set, dragging down moves the sheet straight to
                        // hidden. isHideable allows that hidden state.
                        skipCollapsed = true
                        isHideable = true
                    }
                    it.background = Shapes.createBackground(it.context)
                }
            }

            else -> {
                val webViewDialog = target as SimpleWebViewDialog
                val bottomSheet =
                    (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet) as FrameLayout?
                bottomSheet?.let {
                    val bottomSheetBehavior = BottomSheetBehavior.from(it)
                    bottomSheetBehavior.apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        // The peek height is set to the full display height from system resources,
                        // not the window height, so a collapse still leaves the sheet as tall as
                        // the screen.
                        peekHeight = Resources.getSystem().displayMetrics.heightPixels
                        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            }

                            override fun onStateChanged(bottomSheet: View, newState: Int) {
                                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                    // The dialog is dismissed once the sheet is hidden, so the
                                    // dialog does not stay open behind an invisible sheet.
                                    webViewDialog.dismiss()
                                }
                            }
                        })
                    }
                }

                // The background is applied in a separate null-checked block, after the behaviour
                // setup.
                bottomSheet?.let {
                    it.background = Shapes.createBackground(it.context)
                }
            }
        }
    }
}
