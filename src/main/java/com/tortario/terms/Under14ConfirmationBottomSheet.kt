/*
 * A bottom sheet that asks for under-14 confirmation through two tappable containers and a close
 * icon. The owner assigns primaryListener and secondaryListener before a tap. Each listener is
 * invoked with this sheet and handles dismissal itself, while the icon dismisses directly.
 */
package com.tortario.terms

import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tortario.login.databinding.BottomSheetUnder14ConfirmationBinding

class Under14ConfirmationBottomSheet : BaseBottomSheetDialogFragment() {
    var primaryListener: ConfirmationListener? = null
    var secondaryListener: ConfirmationListener? = null
    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is null outside that
     * span.
     */
    var binding: BottomSheetUnder14ConfirmationBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetUnder14ConfirmationBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! relies on onCreateView having set the binding just before this callback.
        binding!!.run {
            iconImage.setOnClickListener {
                dismiss()
            }
            secondContainer.setOnClickListener {
                secondaryListener?.invoke(this@Under14ConfirmationBottomSheet)
            }
            firstContainer.setOnClickListener {
                primaryListener?.invoke(this@Under14ConfirmationBottomSheet)
            }
        }
    }
}
