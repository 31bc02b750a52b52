/*
 * Callback object for the spotlight, in which b() hides the placeholder and a() does nothing.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import android.view.View

class SpotlightListener(val fragment: MainHomeFragmentA) : b.s.a.a_2 {

    override fun b() {
        // runCatching swallows any exception thrown while reaching the binding.
        runCatching {
            fragment.binding.spotlightPlaceholder.visibility = View.GONE
        }
    }

    override fun a() {
        // Nothing to do here.
    }
}
