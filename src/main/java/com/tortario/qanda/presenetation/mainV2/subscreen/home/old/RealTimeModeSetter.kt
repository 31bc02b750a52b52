/*
 * Shows or hides a camera-mode view holder's real-time indicator and shutter button for the given
 * mode, resetting the dots to idle and hiding the status icon when entering real-time mode.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import android.view.View
import app.shared.client.presentation.main.home.camera.mode.CameraModeViewHolder

class RealTimeModeSetter (private val isRealTime: Boolean) : kotlin.jvm.functions.Function1<CameraModeViewHolder?, kotlin.Unit> {
    override fun invoke(t: CameraModeViewHolder?) {
        // When leaving real-time mode, the dots and status icon keep whatever state they had.
        if (isRealTime) {
            t?.binding?.loadingDots?.showIdle()
            t?.binding?.loadingDots?.visibility = View.VISIBLE
            t?.binding?.statusIcon?.visibility = View.GONE
        }
        t?.binding?.realTimeIndicator?.visibility = if (isRealTime) View.VISIBLE else View.GONE
        // INVISIBLE instead of GONE keeps the shutter button's space in the layout.
        t?.binding?.shutterButton?.visibility = if (isRealTime) View.INVISIBLE else View.VISIBLE
    }
}
