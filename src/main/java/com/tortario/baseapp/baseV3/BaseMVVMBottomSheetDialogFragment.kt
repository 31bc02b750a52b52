/*
 * Base bottom-sheet fragment that inflates a data-binding layout and routes view-model events.
 * onCreateDialog attaches a BottomSheetShowListener, onCreateView builds the binding, and
 * onViewCreated registers the event observer. Both the binding and the observer use the view
 * lifecycle owner.
 */
package com.tortario.baseapp.baseV3

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.common.base.ui.BaseBottomSheetFragment
import app.common.base.ui.BottomSheetShowListener
import app.common.base.ui.EventObserver
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tortario.baseapp.R
import javax.inject.Inject

abstract class BaseMVVMBottomSheetDialogFragment<Binding : ViewDataBinding, VM : BaseViewModelV2>(@LayoutRes val layoutId: Int) : BaseBottomSheetFragment(layoutId) {
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    lateinit var binding: Binding
    abstract fun viewModel(): VM

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast requires the superclass to return a BottomSheetDialog; any other dialog type
        // throws ClassCastException here.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).also {
            it.setOnShowListener(BottomSheetShowListener(this))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment adds the returned root itself.
        binding = DataBindingUtil.inflate(layoutInflater, layoutId, container, false)
        // Using the view lifecycle owner stops binding updates when the view is destroyed, even if
        // the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * Subclasses can override this resource id; the default is color_background.
     */
    open val backgroundColor: Int = com.tortario.qanda.R.color.color_background


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewModel = viewModel()

        // There is no NavEvent branch here, and any unmatched type is dropped. Dialogs are shown
        // through requireFragmentManager().
        viewModel.events.observe(viewLifecycleOwner, EventObserver<Any> { content ->
            when (content) {
                is NavDirections -> findNavController().navigate(content)
                is Int -> findNavController().navigate(content,null,null)
                is String -> R.style.handleStringEvent(requireContext(),content)
                is Intent -> startActivity(content)
                is DialogFragment -> content.show(requireFragmentManager(), content::class.java.name)
            }
        })
    }
}
