/*
 * Supplies the host activity's ViewModelStore when invoked, giving activity-scoped ViewModels;
 * throws if the fragment is detached.
 */
package com.tortario.qanda.mainV2.mainMyInfo.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
