/*
 * When invoked, calls a_2.d.a with "shoot_cta_animation" and sends an amplitude event of that
 * name, typed tutorial_pulse for users who need the tutorial and pulse otherwise.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import com.tortario.baseapp.amplitude
import p1.a.a_2

class ShootCtaAnimation(private val fragment: HomeFragment,
    private val isUserNeedTutorial: Boolean) : () -> Unit {
    override fun invoke() {
        a_2.d.a("shoot_cta_animation")
        fragment.amplitude(
            "shoot_cta_animation", "type" to if (isUserNeedTutorial) {
                "tutorial_pulse"
            } else {
                "pulse"
            }
        )
    }
}
