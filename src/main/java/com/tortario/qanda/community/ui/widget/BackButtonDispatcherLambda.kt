/*
 * Wraps a possibly null back-press dispatcher as a plain click callback; with null, clicking does
 * nothing.
 */
package com.tortario.qanda.community.ui.widget

import androidx.activity.OnBackPressedDispatcher

internal class BackButtonDispatcherLambda(
    private val dispatcher: OnBackPressedDispatcher?
) : () -> Unit {
    override fun invoke() {
        dispatcher?.onBackPressed()
    }
}
