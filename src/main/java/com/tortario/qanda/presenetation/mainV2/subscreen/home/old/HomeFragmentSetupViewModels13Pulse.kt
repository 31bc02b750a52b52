/*
 * Callback that logs and reports a shoot_cta_animation event for the fragment, typed
 * tutorial_pulse when the user needs the tutorial, otherwise pulse.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import com.tortario.baseapp.R
import timber.log.Timber

internal class HomeFragmentSetupViewModels13Pulse(
    private val fragment: HomeFragment,
    private val isUserNeedTutorial: Boolean,
) : () -> Unit {
    override fun invoke() {
        Timber.d("shoot_cta_animation")
        R.style.logFragmentEvent(
            fragment,
            "shoot_cta_animation",
            "type" to if (isUserNeedTutorial) "tutorial_pulse" else "pulse",
        )
    }
}
