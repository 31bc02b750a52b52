/*
 * Reacts to real-time recognition being unavailable by turning the mode off in the view model,
 * saving false as the selection, stopping the recognizer and showing a toast.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import com.tortario.qanda.R
import base.app.core.util.ActivityUtils

class RealTimeUnavailableAction(private val fragment: MainHomeFragmentA) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.setRealTimeMode(false)
        fragment.localStore.putBoolean("is_selected_real_time_mode", false)
        fragment.viewModel.realTimeCameraUseCase.recognizer.stop()
        // A null context skips only the toast, while the earlier steps still run.
        fragment.context?.let {
            ActivityUtils.showToast(
                it,
                fragment.getString(R.string.realtime_notavailable)
            )
        }
    }
}
