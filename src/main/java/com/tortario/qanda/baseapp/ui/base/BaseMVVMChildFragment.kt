/*
 * Base child fragment that inflates layoutResId with data binding and hands the binding to
 * BaseFragment, whose constructor receives null.
 */
package com.tortario.qanda.baseapp.ui.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

@SuppressLint("EntryPointDetector")
abstract class BaseMVVMChildFragment<Binding : ViewDataBinding, ActivityVM : BaseViewModelV2, ParentVM : BaseViewModelV2, VM : BaseViewModelV2>(
    val layoutResId: Int
) : BaseFragment<Binding>(null) {

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return DataBindingUtil.inflate<Binding>(
            layoutInflater,
            layoutResId,
            container,
            false
        ).also {
            // Bound to the view lifecycle rather than the fragment's, so layout observers stop
            // when the view is destroyed.
            it.lifecycleOwner = viewLifecycleOwner
            binding = it
        }.root
    }

}
