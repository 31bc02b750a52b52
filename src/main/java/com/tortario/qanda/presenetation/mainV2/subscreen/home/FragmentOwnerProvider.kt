/*
 * Returns the fragment it was built with on every invoke, keeping its exact type.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import androidx.fragment.app.Fragment

private class FragmentOwnerProvider<Owner : Fragment>(private val fragment: Owner) : Function0<Owner> {
    override fun invoke(): Owner = fragment
}
