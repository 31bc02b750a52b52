/*
 * Refreshes the view model's step from the locally stored current step, then sets isStepLoaded and
 * then isPopupChecked to true.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

suspend fun enableFlagsAfterLoad(fragment: HomeFragment) {
    fragment.viewModel.updateStep(
        fragment.viewModel.fetchStep(fragment.localStore.currentStep()),
        false
    )
    fragment.viewModel.isStepLoaded.l(true)
    fragment.viewModel.isPopupChecked.l(true)
}
