/*
 * Wraps one fragment as a () -> Fragment that returns it on every call.
 */
package com.tortario.qanda.englishTranslateV3.ui

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(
    private val fragment: Fragment
): () -> Fragment {
    override fun invoke(): Fragment = fragment
}
