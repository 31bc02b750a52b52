/*
 * Passes a "banner" event with action topbanner_delete to amplitude when invoked, and does nothing
 * while the fragment's context is null.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import com.tortario.baseapp.amplitude

class BannerDeleteAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.context?.amplitude(
            "banner", "action" to "topbanner_delete"
        )
    }
}
