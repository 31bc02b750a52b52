/*
 * Debounces taps to one per 2000 ms and switches camera through the fragment's camera interface;
 * with no interface the tap does nothing but still resets the debounce timestamp.
 */
package com.tortario.camera.ui.activity.camera

import android.view.View
import kotlin.jvm.internal.Ref

internal class FlipClickListener(
    val lastClickTime: Ref.LongRef,
    val fragment: CameraFragment,
) : View.OnClickListener {

    private val intervalMillis = 2000L

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()

        if (currentTimeMillis - lastClickTime.element < intervalMillis) {
            return
        }
        fragment.cameraInterface?.switchCamera()
        lastClickTime.element = currentTimeMillis
    }
}
