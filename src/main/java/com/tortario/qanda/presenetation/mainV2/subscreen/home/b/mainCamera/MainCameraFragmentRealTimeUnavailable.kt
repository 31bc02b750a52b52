/*
 * Builds the fallback for when real-time recognition is unavailable. It turns real-time mode off
 * in the view model, persists that choice in local storage, then shows a short toast.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.b.mainCamera

import com.tortario.common.util.toastShort

import com.tortario.qanda.R

fun mainCameraFragmentRealTimeUnavailable(fragment: MainCameraFragment): () -> Unit {
    return {
        fragment.homeViewModel.setRealTimeMode(false)
        fragment.localStore.putBoolean("is_selected_real_time_mode", false)
        // No toast is shown when the fragment has no context.
        fragment.context?.toastShort(fragment.getString(R.string.realtime_notavailable))
    }
}
