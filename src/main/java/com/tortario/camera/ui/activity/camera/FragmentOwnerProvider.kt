/*
 * Returns the same fragment it was built with, as a deferred owner supplier.
 */
package com.tortario.camera.ui.activity.camera

import androidx.fragment.app.Fragment

internal class FragmentOwnerProvider(val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
