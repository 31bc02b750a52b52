package com.tortario.qanda.advertisement.search.ui

import androidx.appcompat.app.n_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Nothing is cached; the factory is fetched again through the helper on every invoke.
        return n_2.f(fragment, "requireActivity().defaultViewModelProviderFactory")
    }
}
