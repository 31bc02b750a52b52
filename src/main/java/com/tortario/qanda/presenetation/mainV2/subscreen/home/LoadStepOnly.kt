/*
 * Refreshes the view model's step from the locally stored current step and sets no flags.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

suspend fun loadStepOnly(fragment: HomeFragment) {
    fragment.viewModel.updateStep(fragment.viewModel.fetchStep(fragment.localStore.currentStep()), false)
}
