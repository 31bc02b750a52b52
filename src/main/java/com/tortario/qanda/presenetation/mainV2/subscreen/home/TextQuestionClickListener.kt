/*
 * Debounced text-question handler that records an analytics event and sends the navigator a camera
 * request in question mode expecting a text-question result.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.view.View
import b20.CameraRequest
import com.tortario.baseapp.data.camera.QandaCameraMode
import com.tortario.qanda.presenetation.QandaCameraResultType
import kotlin.jvm.internal.Ref

class TextQuestionClickListener(
    private val lastClick: Ref.LongRef,
    private val intervalMillis: Long,
    private val fragment: MainCameraFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // With intervalMillis 500 and a last accepted click at 1000, a tap at 1300 is ignored and
        // one at 1500 is handled; ignored taps leave lastClick unchanged.
        if (now - lastClick.element >= intervalMillis) {
            fragment.analytics.trackTextQuestion()
            fragment.navigator.send(
                CameraRequest(QandaCameraMode.QUESTION, QandaCameraResultType.TextQuestion)
            )
            lastClick.element = now
        }
    }
}
