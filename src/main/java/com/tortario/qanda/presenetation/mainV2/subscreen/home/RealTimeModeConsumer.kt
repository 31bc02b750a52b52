/*
 * Switches one camera list holder between the real-time layout and the capture button. When
 * enabled, it shows the real-time layout with reset dots and hides the button. When disabled, it
 * hides the real-time layout and shows the button.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.view.View
import app.shared.main.ui.home.camera.list.holder.CameraViewHolder
import kotlin.jvm.internal.Lambda

class RealTimeModeConsumer(private val enabled: Boolean) : Lambda<Unit>(1),
    Function1<CameraViewHolder?, Unit> {
    override fun invoke(holder: CameraViewHolder?) {
        if (enabled) {
            // Stops and drops the running dot animation
            holder?.binding?.loadingDots?.let { dots ->
                dots.animator?.let {
                    it.end()
                    dots.animator = null
                }
            }
            // This leaves the dots visible with no animator and the result hidden, the same view
            // state that IDLE produces.
            holder?.binding?.loadingDots?.setVisibility(View.VISIBLE)
            holder?.binding?.resultView?.setVisibility(View.GONE)
        }
        holder?.binding?.realTimeLayout?.setVisibility(if (enabled) View.VISIBLE else View.GONE)
        val view = holder?.binding?.captureButton
        // INVISIBLE rather than GONE keeps the capture button's space in the layout while
        // real-time mode is on.
        val visibility = if (enabled) View.INVISIBLE else View.VISIBLE
        view?.setVisibility(visibility)
    }
}
