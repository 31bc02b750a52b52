/*
 * Supplies a fixed fragment on each call, returning the same instance it was built with.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import androidx.fragment.app.Fragment

internal class SpecialViewModelsDefault(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
