/*
 * Reselects the camera mode whose id localStore holds, passing false, then sets both bottom sheet
 * animation flags true.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

internal suspend fun HomeFragment.setupViewModels10() {
    viewModel
        .selectCameraMode(
            viewModel
                .getCameraModeIndexById(localStore.getCameraModeId()),
            false,
        )
    viewModel.shouldAnimateBottomSheet.value = true
    viewModel.shouldStartBottomSheetAnimation.value = true
}
