/*
 * Builds the stamps, then gives the stamp view wrap-content FrameLayout params centered by
 * gravity. Run it only once the parent has been laid out, because addStamps reads the parent's
 * measured width.
 */
package com.tortario.qanda.mainV2.mainMyInfo.ui

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

class StampLayoutRunnable(
    private val rootView: View,
    private val stampView: FreeQuestionStampView,
    private val age: Int,
    private val days: Int
) : Runnable {
    override fun run() {
        stampView.addStamps(age, days)
        stampView.layoutParams = (FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        })
    }
}
