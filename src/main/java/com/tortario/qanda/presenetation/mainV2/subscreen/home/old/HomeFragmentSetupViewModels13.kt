/*
 * Reselects the camera mode whose id localStore holds, passing false as second argument.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

internal suspend fun HomeFragment.setupViewModels13() {
    viewModel
        .selectCameraMode(
            viewModel
                .getCameraModeIndexById(localStore.getCameraModeId()),
            false,
        )
}
