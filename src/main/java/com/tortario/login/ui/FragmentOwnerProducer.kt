/*
 * Returns the wrapped fragment each time, acting as an owner producer.
 */
package com.tortario.login.ui

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(private val fragment: Fragment) : Function0<Fragment>  {

    override fun invoke(): Fragment {
        return fragment
    }
}
