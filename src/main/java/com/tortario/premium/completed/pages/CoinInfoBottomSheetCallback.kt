/*
 * Reacts to state changes of the coin info bottom sheet. Hiding the sheet dismisses the owning
 * dialog fragment, and a drag that starts while the embedded web page is scrolled puts the sheet
 * back to expanded.
 */
package com.tortario.premium.completed.pages

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class CoinInfoBottomSheetCallback(
    private val fragment: PremiumOnBoardingCoinInfoDialogFragment,
    private val behavior: BottomSheetBehavior<FrameLayout>
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_HIDDEN -> {
                // The fragment's lifetime follows the sheet's, so once the sheet is swiped hidden
                // the fragment goes too.
                fragment.dismiss()
            }
            BottomSheetBehavior.STATE_DRAGGING -> {
                // Keep the sheet expanded while the web page is scrolled down
                if (fragment.binding.webview.scrollY != 0) {
                    // A scrollY of 0 means the page is at its top, so only then can a drag
                    // collapse the sheet.
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
