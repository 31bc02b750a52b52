/*
 * Runs once: on the first layout change it unregisters itself and posts a
 * LineCountVisibilityRunnable, so the line count is checked after layout rather than during it.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

internal class DoOnLayoutListener(private val layout: LinearLayout, private val textView: TextView) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)

        v.post(LineCountVisibilityRunnable(layout, textView))
    }
}
