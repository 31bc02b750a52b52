/*
 * Wraps one fixed fragment as a function that returns that same instance on each call.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import androidx.fragment.app.Fragment

class FragmentProviderLambda(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
