/*
 * Dialog fragment base that inflates a data-binding layout, ties it to the view lifecycle and
 * fixes the dialog theme.
 */
package com.tortario.qanda.advertisement.common.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

@SuppressLint("EntryPointDetector")
abstract class FullSizeDialogFragment<Binding: ViewDataBinding>(
    @LayoutRes
    protected val layoutId: Int
): AppCompatDialogFragment() {
    private var _binding: Binding? = null
    /**
     * Throws IllegalArgumentException outside the span from onCreateView to onDestroyView.
     */
    val binding get(): Binding = requireNotNull(_binding)

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, layoutId, container, false, null).apply {
            // Lets LiveData in the layout stop updating when the view, not the fragment, is
            // destroyed.
            lifecycleOwner = viewLifecycleOwner

            // Unchecked cast: Binding must be the class generated for layoutId, or use of binding
            // fails.
            _binding = this as Binding
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the reference so the destroyed view hierarchy is not kept alive.
        _binding = null
    }

    /**
     * Final, so every subclass shares this theme.
     */
    final override fun getTheme(): Int {
        return 2132083501
    }
}
