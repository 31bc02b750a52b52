/*
 * Base bottom sheet fragment that inflates its layout with data binding and styles the sheet once
 * the dialog is shown. onCreateDialog attaches a BottomSheetShowListener holding this fragment,
 * and that listener reads colorResId when the sheet appears.
 */
package com.tortario.qanda.baseapp.ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Every subclass inflates the layout resource that is passed to the superclass (by default the
 * fixed one); layoutResId repeats that value.
 */
abstract class BaseMVVMBottomSheetDialogFragment<Binding : ViewDataBinding, VM : BaseViewModelV2>(
    val layoutResId: Int = 2131558632
) : BaseBottomSheetDialogFragment(layoutResId) {

    lateinit var binding: Binding

    /**
     * Read by BottomSheetShowListener at show time, so any change must be made before the dialog
     * is shown.
     */
    var colorResId: Int = 2131099817

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws if the superclass dialog is not a BottomSheetDialog.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog)
            .apply {
                setOnShowListener(BottomSheetShowListener(this@BaseMVVMBottomSheetDialogFragment))
            }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container; the fragment manager adds the returned root.
        binding = DataBindingUtil.inflate(layoutInflater, layoutResId, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
