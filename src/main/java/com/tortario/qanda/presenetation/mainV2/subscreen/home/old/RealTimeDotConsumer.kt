/*
 * Updates a camera-mode view holder's loading dots and status icon to match one real-time state,
 * and for FINISHED leaves real-time mode and logs the finish. The holder may be null, and then the
 * view changes are skipped while the view model and fragment calls still run.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import android.view.View
import app.shared.client.presentation.main.home.camera.mode.CameraModeViewHolder
import com.tortario.camera.view.RealTimeState

class RealTimeDotConsumer(private val state: RealTimeState?, private val fragment: HomeFragment) :
    kotlin.jvm.functions.Function1<CameraModeViewHolder?, kotlin.Unit> {
    override fun invoke(t: CameraModeViewHolder?) {
        // A null state or any state not listed falls into the empty else branch and changes
        // nothing.
        when (state) {
            // IDLE and RUNNING both clear the formula flag, show the dots and hide the icon, and
            // only the dots animation differs.
            RealTimeState.IDLE, RealTimeState.RUNNING -> {
                fragment.viewModel.setFormulaFlag(false)
                t?.binding?.loadingDots?.visibility = View.VISIBLE
                if (state == RealTimeState.IDLE) {
                    t?.binding?.loadingDots?.showIdle()
                } else {
                    t?.binding?.loadingDots?.showLoading()
                }
                t?.binding?.statusIcon?.visibility = View.GONE
            }
            // PAUSED swaps the dots for the status icon without touching the view model.
            RealTimeState.PAUSED -> {
                t?.binding?.loadingDots?.visibility = View.GONE
                t?.binding?.statusIcon?.visibility = View.VISIBLE
            }
            // FINISHED does not touch the holder at all.
            RealTimeState.FINISHED -> {
                fragment.setRealTimeMode(false)
                fragment.viewModel.realTimeCameraUseCase.realTimeFirebaseLogger.logFinished()
            }
            else -> {}
        }
    }
}
