/*
 * Turns real-time mode off when it cannot be used, stores false under is_selected_real_time_mode,
 * logs the unavailability and shows a toast.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import app.shared.base.util.ActivityUtils
import com.tortario.qanda.R

class RealTimeUnavailableAction(private val fragment: HomeFragment) : kotlin.jvm.functions.Function0<kotlin.Unit> {

    override fun invoke() {
        fragment.setRealTimeMode(false)
        fragment.localStore.putBoolean("is_selected_real_time_mode", false)
        fragment.viewModel.realTimeCameraUseCase.realTimeFirebaseLogger.logUnavailable()
        // Without a context only the toast is skipped, and the earlier steps have already run.
        fragment.context?.let {
            ActivityUtils.showToast(it, fragment.getString(R.string.realtime_notavailable))
        }
    }
}
