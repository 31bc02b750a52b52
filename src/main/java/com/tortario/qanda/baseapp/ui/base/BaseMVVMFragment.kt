package com.tortario.qanda.baseapp.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import c5.g_2
import c5.j

/**
 * Base for fragments whose view is the root of a binding inflated from layoutResId.
 */
abstract class BaseMVVMFragment<Binding : j, VM : BaseViewModelV2>(
    val layoutResId: Int
) : BaseFragment<Binding>(null) {

    /**
     * Final so the binding is always assigned before the view is returned.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return g_2.c<Binding>(
            layoutInflater,
            layoutResId,
            container,
            false,
            null
        ).also {
            it.u(viewLifecycleOwner)
            binding = it
        }.d
    }

    abstract val viewModel: VM
}
