/*
 * Returns the fragment it was built with, unchanged, on every call.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.b.mainCamera

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(
    private val fragment: Fragment
): () -> Fragment {

    override fun invoke(): Fragment = fragment

}
