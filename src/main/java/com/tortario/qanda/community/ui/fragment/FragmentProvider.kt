/*
 * Returns the fragment it was built with, as a zero-argument function object.
 */
package com.tortario.qanda.community.ui.fragment

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) {
    operator fun invoke(): Fragment {
        return fragment
    }
}
