/*
 * Callback that waits for the formula crop preview to be laid out, then calls
 * setBottomSheetState(true) on the fragment.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import androidx.core.view.doOnLayout

internal class HomeFragmentSetupViewModels23Lambda1(
    private val fragment: HomeFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.binding.cropViewFormulaCameraPreview.doOnLayout {
            fragment.setBottomSheetState(true)
        }
    }
}
