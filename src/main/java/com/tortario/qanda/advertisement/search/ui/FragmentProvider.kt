/*
 * Wraps a fragment as a function that returns that same fragment on every call.
 */
package com.tortario.qanda.advertisement.search.ui

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
