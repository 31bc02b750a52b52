/*
 * Forwards each touch event to the crop view and returns its interception result unchanged as the
 * handled flag.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.view.MotionEvent
import com.tortario.camera.view.CameraCropView

internal class CameraCropTouchInterceptor(
    private val cropView: CameraCropView
) : Function1<MotionEvent, Boolean> {
    override fun invoke(it1: MotionEvent): Boolean {
        return cropView.interceptTouchEvent(it1)
    }
}
