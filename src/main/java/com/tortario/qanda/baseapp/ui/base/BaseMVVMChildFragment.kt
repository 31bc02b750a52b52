package com.tortario.qanda.baseapp.ui.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import c5.g_2
import c5.j

@SuppressLint("EntryPointDetector")
abstract class BaseMVVMChildFragment<Binding : j, ActivityVM : BaseViewModelV2, ParentVM : BaseViewModelV2, VM : BaseViewModelV2>(
    val layoutResId: Int
) : BaseFragment<Binding>(null) {

    /**
     * Final so the binding is assigned before the root view is returned; subclasses can read it
     * from onViewCreated onward.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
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

}
