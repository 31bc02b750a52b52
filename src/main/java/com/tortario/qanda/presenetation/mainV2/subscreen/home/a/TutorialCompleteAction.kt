/*
 * Dispatches on kind with target cast to MainHomeFragmentA; any kind other than 0 or 1 throws
 * NullPointerException, and a target of another type fails the cast.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import com.tortario.premium.web.QandaPremiumWebNavigation
import kotlin.jvm.internal.Lambda

/**
 * Kind 0 marks the second tutorial step as finished, kind 1 opens the premium landing page.
 */
class TutorialCompleteAction(val kind: Int, val target: Any) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                (target as MainHomeFragmentA).localStore.putBoolean("is_step2_tuto_finished", true)
                // The flag is saved before the view model is told to hide step 2, and target is
                // smart-cast by the cast on the line above.
                target.activityViewModel.showStep2Tutorial(false)
            }
            1 -> {
                val fragment = target as MainHomeFragmentA
                fragment.premiumWebLauncher.launch(
                    QandaPremiumWebNavigation.Landing(fragment.localStore.premiumLandingPath()),
                    null
                )
            }
            else -> throw NullPointerException()
        }
    }
}
