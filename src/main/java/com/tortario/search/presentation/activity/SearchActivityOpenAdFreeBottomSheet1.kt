package com.tortario.search.presentation.activity

import kotlin.jvm.internal.Lambda

/**
 * Zero-argument callback that runs handleRewardAdWatched on the given activity.
 */
private class SearchActivityOpenAdFreeBottomSheet1(
    private val activity: SearchActivity,
) : Lambda<Unit?>(0), Function0<Unit?> {
    override fun invoke() {
        activity.handleRewardAdWatched()
    }
}
