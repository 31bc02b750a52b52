package com.tortario.qanda.advertisement.search.ui

import androidx.fragment.app.Fragment

/**
 * Returns the same fragment on every call and never creates one.
 */
class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return this.fragment
    }
}
