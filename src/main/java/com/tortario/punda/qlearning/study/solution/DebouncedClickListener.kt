/*
 * Click listener that stores a click's time in the shared LongRef only when at least 2000 ms have
 * passed since the stored time.
 */
package com.tortario.punda.qlearning.study.solution

import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedClickListener(
    private val lastTime: Ref.LongRef,
    interval: Long
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        val elapsedTime = currentClickTime - lastTime.element
        // With a fresh LongRef holding 0, the first click passes because elapsed time is the whole
        // epoch time.
        if (elapsedTime >= 2000L) {
            lastTime.element = currentClickTime
        }
    }
}
