/*
 * Function object that turns realtime off in both the view model and the realtime controller, then
 * shows a not-available toast.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import com.tortario.qanda.R
import st.Toasts

internal class RealtimeUnavailableAction(
    private val fragment: MainCameraFragment
) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            viewModel.setRealtimeAvailable(false)
            realtimeController.setRealtimeEnabled(false)
            // The toast is skipped when the fragment has no context, such as after it is detached.
            context?.let {
                Toasts.show(it, getString(R.string.realtime_notavailable))
            }
        }
    }
}
