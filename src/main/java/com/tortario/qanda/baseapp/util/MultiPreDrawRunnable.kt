/*
 * Marks its view as ready in the shared map, then runs the action once every view in the map is
 * marked.
 */
package com.tortario.qanda.baseapp.util

import android.view.View

class MultiPreDrawRunnable(
    private val view: View,
    private val states: MutableMap<View, Boolean>,
    private val action: () -> Unit,
) : Runnable {
    override fun run() {
        states[view] = true
        if (states.values.all { it }) {
            action()
        }
    }
}
