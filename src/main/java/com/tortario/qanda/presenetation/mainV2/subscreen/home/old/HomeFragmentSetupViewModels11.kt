/*
 * Logs the badge popup notice dismissal, reselects the camera mode stored in localStore with
 * false, then turns both bottom sheet animation flags on.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import timber.log.Timber

internal suspend fun HomeFragment.setupViewModels11() {
    Timber.d("badgePopupNoticeDismissed")
    viewModel
        .selectCameraMode(
            viewModel
                .getCameraModeIndexById(localStore.getCameraModeId()),
            false,
        )

    viewModel.shouldStartBottomSheetAnimation.value = true
    viewModel.shouldAnimateBottomSheet.value = true
}
