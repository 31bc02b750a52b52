package com.tortario.timer.presentation.subscreens.study_room

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(
    private val fragment: Fragment
) : Function0<ViewModelStore?> {
    override fun invoke() =
        fragment.requireActivity().viewModelStore
}
