/*
 * Base fragment that inflates layoutResId with data binding in onCreateView and stores the binding
 * through BaseFragment, whose constructor receives null.
 */
package com.tortario.qanda.baseapp.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseMVVMFragment<Binding : ViewDataBinding, VM : BaseViewModelV2>(
    val layoutResId: Int
) : BaseFragment<Binding>(null) {

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DataBindingUtil.inflate<Binding>(
            layoutInflater,
            layoutResId,
            container,
            false
        ).also {
            it.lifecycleOwner = viewLifecycleOwner
            binding = it
        }.root
    }

    /**
     * Subclasses supply the view model; this class only fixes its type.
     */
    abstract val viewModel: VM
}
