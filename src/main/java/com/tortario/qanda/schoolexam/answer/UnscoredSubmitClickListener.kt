/*
 * Drops clicks that come within intervalMillis of the last accepted one, which is kept in the
 * shared LongRef; with 200 ms, clicks at 1000 and 1150 ms run the callback only once.
 */
package com.tortario.qanda.schoolexam.answer

import android.view.View

import kotlin.jvm.internal.Ref

internal class UnscoredSubmitClickListener(
    private val intervalMillis: Long = 200L,
    private val lastClickRef: Ref.LongRef,
    private val callback: (Unit) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickRef.element >= intervalMillis) {
            callback(Unit)
            lastClickRef.element = currentTimeMillis
        }
    }
}
