/*
 * Debounces taps on the example-problem button to one per 2000 ms. It then logs a click event,
 * asks the view model to emit the sample image key and logs search_try.
 */
package com.tortario.camera.ui.activity.camera

import android.view.View
import kotlin.jvm.internal.Ref

internal class SampleProblemClickListener(
    val lastClickTime: Ref.LongRef,
    val fragment: CameraFragment,
) : View.OnClickListener {

    private val intervalMillis = 2000L

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()

        // Dropped taps do not update lastClickTime, so the window counts from the last accepted
        // tap.
        if (currentTimeMillis - lastClickTime.element < intervalMillis) {
            return
        }
        fragment.cameraLogger.firebaseTracker.logEventPairs(
            "click",
            Pair("object", "example_problem_button"),
            Pair("camera_type", fragment.navArgs.cameraEntryPoint)
        )
        fragment.viewModel.emitSampleImageKey()
        fragment.appsFlyerTracker.logEvent("search_try", emptyMap())
        lastClickTime.element = currentTimeMillis
    }
}
