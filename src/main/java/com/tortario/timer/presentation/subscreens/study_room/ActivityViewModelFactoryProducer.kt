package com.tortario.timer.presentation.subscreens.study_room

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke() =
        fragment.requireActivity().defaultViewModelProviderFactory
}
