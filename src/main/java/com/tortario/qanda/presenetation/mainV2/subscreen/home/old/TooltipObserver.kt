/*
 * Shows or hides the camera mode tooltip from a TextHolder. Text is shown only when the register
 * state is exactly false. Null text cancels any running animation and hides the view. Non-null
 * text while the register state is true or unset leaves the tooltip as it was.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import android.view.View
import base.app.common.view.ViewAnimations
import base.app.main.home.model.TextHolder

class TooltipObserver(private val fragment: HomeFragment) : (TextHolder) -> Unit {
    override fun invoke(textHolder: TextHolder) {
        val toShowText: String? = textHolder.text

        // A null register state counts as not false, so no text is shown until that state is
        // known.
        if (toShowText != null && fragment.mainViewModel.registerStateUseCase.value == false) {
            with(fragment.cameraModeBinding.tvTooltip) {
                setText(toShowText)
                ViewAnimations.show(this)
            }

            return
        }

        if (toShowText == null) {
            with(fragment.cameraModeBinding.tvTooltip) {
                // Cancelling first stops a running show animation from making the view visible
                // again after it is set to GONE.
                animate().cancel()
                visibility = View.GONE
            }
        }
    }
}
