/*
 * Callback that defers setBottomSheetState(true) on the fragment until the formula crop preview
 * view has completed layout.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import androidx.core.view.doOnLayout

internal class HomeFragmentSetupViewModels25Lambda1(
    private val fragment: HomeFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.binding.cropViewFormulaCameraPreview.doOnLayout {
            fragment.setBottomSheetState(true)
        }
    }
}
