/*
 * Receives bottom sheet state changes, logs each one and stores it in the home view model's
 * bottomSheetState.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tortario.baseapp.R.style
import timber.log.Timber

internal class SetLayoutBehaviorSheetState(
    private val fragment: MainHomeFragmentA,
) : (Int) -> Unit {
    override fun invoke(sheetState: Int) {
        Timber.d("bottomSheetState change $sheetState")
        if (sheetState == BottomSheetBehavior.STATE_COLLAPSED) {
            // Only on collapse does it refresh main popup visibility, using the topTooltipShown
            // result for this context.
            fragment.activityViewModel.setMainPopupVisible(style.topTooltipShown(fragment.requireContext()))
        }
        fragment.homeViewModel.bottomSheetState.value = sheetState
    }
}
