/*
 * Hands out the host activity's ViewModelStore, so view models fetched through it are shared with
 * the activity.
 */
package com.tortario.camera.ui.activity.camera

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
