/*
 * Returns the host activity's default ViewModel factory at each call; requireActivity throws when
 * the fragment is not attached.
 */
package com.tortario.qanda.advertisement.search.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
