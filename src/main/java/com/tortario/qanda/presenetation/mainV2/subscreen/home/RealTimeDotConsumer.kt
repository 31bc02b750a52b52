/*
 * Updates one camera list holder to match a real-time state. IDLE and WAIT_PROCESSING hide the
 * result and show the loading dots; IDLE stops the dot animation and WAIT_PROCESSING starts it.
 * ERROR turns real-time mode off and logs the error, and COMPLETED swaps the dots for the result
 * view. A null holder turns every view step into a no-op, and a null or any other state does
 * nothing.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.view.View
import app.shared.main.ui.home.camera.list.holder.CameraViewHolder
import com.tortario.camera.view.RealTimeState
import kotlin.jvm.internal.Lambda

class RealTimeDotConsumer(
    private val state: RealTimeState?,
    private val fragment: HomeFragment
) : Lambda<Unit>(1),
    Function1<CameraViewHolder?, Unit> {
    override fun invoke(holder: CameraViewHolder?) {
        when (state) {
            RealTimeState.IDLE, RealTimeState.WAIT_PROCESSING -> {
                // This runs even when the holder is null, so the view model is told the result is
                // hidden regardless of the views.
                fragment.getViewModel().setResultVisible(false)
                holder?.binding?.loadingDots?.setVisibility(View.VISIBLE)
                if (state == RealTimeState.IDLE) {
                    // Stops and drops the running dot animation
                    holder?.binding?.loadingDots?.let { dots ->
                        dots.animator?.let {
                            it.end()
                            // Clearing the reference lets a later WAIT_PROCESSING build a fresh
                            // animator instead of reusing an ended one.
                            dots.animator = null
                        }
                    }
                } else {
                    // Starts the dot animation unless it is already running
                    holder?.binding?.loadingDots?.let { dots ->
                        if (dots.animator?.isRunning != true) {
                            // createAnimator may still leave the animator null, or leave the dots
                            // unable to animate. The animator is therefore checked again before it
                            // is started.
                            dots.createAnimator()
                            val animator = dots.animator
                            if (animator != null && dots.canAnimate && !animator.isRunning) {
                                animator.start()
                            }
                        }
                    }
                }
                holder?.binding?.resultView?.setVisibility(View.GONE)
            }
            RealTimeState.ERROR -> {
                // The ERROR branch leaves the holder's views as they are.
                fragment.setRealTimeMode(false)
                fragment.getViewModel().realTimeCameraUseCase.analytics.logError()
            }
            RealTimeState.COMPLETED -> {
                holder?.binding?.loadingDots?.setVisibility(View.GONE)
                holder?.binding?.resultView?.setVisibility(View.VISIBLE)
            }
            else -> {}
        }
    }
}
