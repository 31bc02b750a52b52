/*
 * Back callback that calls the dispatcher's onBackPressed, and does nothing when the dispatcher is
 * null.
 */
package com.tortario.qanda.design

import androidx.activity.OnBackPressedDispatcher

internal class QandaBackButtonCallback(
    val dispatcher: OnBackPressedDispatcher?,
) : Function0<Unit> {

    override operator fun invoke() {
        dispatcher?.onBackPressed()
    }
}
