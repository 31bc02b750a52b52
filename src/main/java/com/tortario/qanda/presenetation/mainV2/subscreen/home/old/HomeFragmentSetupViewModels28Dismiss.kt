/*
 * Dismiss callback that reports a banner event with action topbanner_delete, skipping it when the
 * fragment has no context.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import com.tortario.baseapp.R

internal class HomeFragmentSetupViewModels28Dismiss(
    private val fragment: HomeFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.context?.let {
            R.style.logEvent(
                it,
                "banner",
                "action" to "topbanner_delete",
            )
        }
    }
}
