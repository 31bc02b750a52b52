/*
 * Returns the same fragment it was built with on every call.
 */
package com.tortario.qanda.academy.home.ui

import androidx.fragment.app.Fragment

class OwnerFragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
