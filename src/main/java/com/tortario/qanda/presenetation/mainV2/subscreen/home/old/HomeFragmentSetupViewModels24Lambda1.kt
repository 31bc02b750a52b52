/*
 * Callback that stores is_formula_mode_first as false at once, then calls
 * setBottomSheetState(true) after the formula crop preview has been laid out.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import androidx.core.view.doOnLayout

internal class HomeFragmentSetupViewModels24Lambda1(
    private val fragment: HomeFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.localStore.putBoolean("is_formula_mode_first", false)
        fragment.binding.cropViewFormulaCameraPreview.doOnLayout {
            fragment.setBottomSheetState(true)
        }
    }
}
