/*
 * Supplies the host activity's default ViewModel factory when invoked; requireActivity throws if
 * the fragment is detached.
 */
package com.tortario.qanda.mainV2.mainMyInfo.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
