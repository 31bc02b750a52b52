/*
 * Calls a_2.d.a with "badgePopupNoticeDismissed", refreshes the view model's step from the locally
 * stored current step, then sets isPopupChecked and isStepLoaded to true.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import p1.a.a_2

suspend fun enableFlagsAfterLoadBadge(fragment: HomeFragment) {
    a_2.d.a("badgePopupNoticeDismissed")
    fragment.viewModel.updateStep(
        fragment.viewModel.fetchStep(fragment.localStore.currentStep()),
        false
    )
    fragment.viewModel.isPopupChecked.l(true)
    fragment.viewModel.isStepLoaded.l(true)
}
