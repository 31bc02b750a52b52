/*
 * Returns the host activity's ViewModelStore on every invoke; requireActivity throws when the
 * fragment is detached.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
