/*
 * Returns the wrapped fragment itself, usable as a ViewModelStoreOwner producer.
 */
package com.tortario.qanda.mainV2.mainMyInfo.ui

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(private val fragment: Fragment) :
    () -> Fragment {

    override fun invoke(): Fragment = fragment
}
