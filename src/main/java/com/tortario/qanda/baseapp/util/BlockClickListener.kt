/*
 * Disables the clicked view, posts its re-enabling on blockView after delayMillis, then forwards
 * the click to the wrapped listener.
 */
package com.tortario.qanda.baseapp.util

import android.view.View

class BlockClickListener(
    val delayMillis: Long,
    val throttle: View.OnClickListener,
    val blockView: View
) : View.OnClickListener {
    override fun onClick(view: View) {
        view.isEnabled = false
        blockView.postDelayed({ view.isEnabled = true }, delayMillis)

        throttle.onClick(view)
    }
}
