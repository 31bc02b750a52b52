/*
 * Turns real-time mode off after an error. It disables the mode on the fragment, stores false
 * under the real-time selection key, logs an auto-off analytics event and shows a "not available"
 * toast.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import app.shared.common.util.UiUtils
import com.tortario.qanda.R
import kotlin.Pair
import kotlin.jvm.internal.Lambda

class AutoOffByErrorAction(private val fragment: HomeFragment) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.setRealTimeMode(false)
        fragment.getLocalStore().putBoolean("is_selected_real_time_mode", false)
        com.tortario.baseapp.R.style.logEvent(fragment.getViewModel().realTimeCameraUseCase.analytics.tracker, "realtime", Pair("type", "autooff_by_error_realtime_qalculator"))
        // The toast is skipped when the fragment has no context, for example when it is detached.
        fragment.context?.let { UiUtils.showToast(it, fragment.getString(R.string.realtime_notavailable)) }
    }
}
