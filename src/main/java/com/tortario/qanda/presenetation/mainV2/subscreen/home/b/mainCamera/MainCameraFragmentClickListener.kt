/*
 * Builds a debounced click listener that asks the view model to emit sample question images.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.b.mainCamera

import android.view.View

import kotlin.jvm.internal.Ref

/**
 * The caller owns lastClickTime; listeners given the same Ref share one debounce window.
 */
fun mainCameraFragmentClickListener(
    lastClickTime: Ref.LongRef,
    debounceMillis: Long,
    fragment: MainCameraFragment,
): View.OnClickListener {
    return View.OnClickListener {
        val currentTime = System.currentTimeMillis()
        // Ignores clicks that follow the previous one within the debounce interval
        if (currentTime - lastClickTime.element >= debounceMillis) {
            fragment.homeViewModel.emitSampleQuestionImages()
            // Only accepted clicks move the timestamp, so dropped clicks never extend the window.
            lastClickTime.element = currentTime
        }
    }
}
