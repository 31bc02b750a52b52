/*
 * Turns the crop view's touch interception into a function, forwarding each MotionEvent and
 * returning its Boolean result unchanged.
 */
package com.tortario.qanda.mainV2.home.ui

import android.view.MotionEvent
import com.tortario.qanda.baseapp.camera.view.CameraCropView

internal class MainCameraFragmentInterceptTouch(private val cropView: CameraCropView) : Function1<MotionEvent, Boolean> {
        override fun invoke(event: MotionEvent): Boolean =
            cropView.interceptTouchEvent(event)
    }
