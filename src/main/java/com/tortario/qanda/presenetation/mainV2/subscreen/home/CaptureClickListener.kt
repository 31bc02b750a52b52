/*
 * Debounced capture button handler that asks the view model to capture once at least
 * intervalMillis has passed since the last accepted click.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.view.View
import kotlin.jvm.internal.Ref

class CaptureClickListener(
    private val lastClick: Ref.LongRef,
    private val intervalMillis: Long,
    private val fragment: MainCameraFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClick.element >= intervalMillis) {
            fragment.viewModel.capture()
            lastClick.element = now
        }
    }
}
