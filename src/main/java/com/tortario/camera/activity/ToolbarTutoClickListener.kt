package com.tortario.camera.activity

import android.view.View
import kotlin.jvm.internal.Ref

class ToolbarTutoClickListener(
    private val lastClickTime: Ref.LongRef,
    private val thresholdMs: Long,
    private val activity: CameraActivityV2
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()

        // Ignore clicks that come within the threshold of the last handled one
        if (currentTime - lastClickTime.element >= thresholdMs) {
            activity.viewModel.showPageSearchTuto()
            // This is updated only for handled clicks, so the window counts from the last accepted
            // click.
            lastClickTime.element = currentTime
        }
    }
}
