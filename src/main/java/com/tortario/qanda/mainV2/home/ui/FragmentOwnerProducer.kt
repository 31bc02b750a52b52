/*
 * Wraps one fragment as a no-argument function that always returns it.
 */
package com.tortario.qanda.mainV2.home.ui

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(private val fragment: Fragment): Function0<Fragment> {
        override fun invoke(): Fragment = fragment
    }
