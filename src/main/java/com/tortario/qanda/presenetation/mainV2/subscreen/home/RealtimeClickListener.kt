/*
 * Debounced realtime toggle: outside loading it records analytics and switches the fragment to the
 * selected mode, while during loading it only returns the camera events to page 0.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.view.View
import com.tortario.camera.view.RealTimeState
import kotlin.jvm.internal.Ref

class RealtimeClickListener(
        private val lastClick: Ref.LongRef,
        private val intervalMillis: Long,
        private val fragment: MainCameraFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClick.element >= intervalMillis) {
            // A missing realtime state counts as not loading, so it takes the toggle branch;
            // lastClick is updated in both branches.
            if (fragment.viewModel.realtimeState.value?.state != RealTimeState.LOADING) {
                fragment.analytics.trackRealtimeToggle(fragment.viewModel.selectedMode.value!!.second)
                fragment.switchMode(fragment.viewModel.selectedMode.value!!.second)
            } else {
                fragment.viewModel.cameraEvents.showPage(0)
            }
            lastClick.element = now
        }
    }
}
