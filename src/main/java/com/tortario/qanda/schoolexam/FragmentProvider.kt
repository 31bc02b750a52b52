/*
 * Wraps a fragment as a function that returns that same fragment on every call.
 */
package com.tortario.qanda.schoolexam

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
