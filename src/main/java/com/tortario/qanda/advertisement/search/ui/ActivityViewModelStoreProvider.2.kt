package com.tortario.qanda.advertisement.search.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.tortario.camera.ui.activity.camera.CameraSurfaceProvider

class ActivityViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Nothing is cached here; each call asks the helper again with this fragment.
        return CameraSurfaceProvider.requireActivityViewModelStore(fragment, "requireActivity().viewModelStore")
    }
}
