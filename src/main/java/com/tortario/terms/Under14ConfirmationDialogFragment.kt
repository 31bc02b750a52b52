/*
 * The dialog form of the under-14 confirmation, with the same listeners and click wiring as the
 * bottom sheet. It also drops the window title, sizes the window to fixed dp dimensions and makes
 * the window background transparent. Sizing runs in onViewCreated because the dialog and its
 * window already exist by then.
 */
package com.tortario.terms

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment

import com.tortario.login.databinding.DialogUnder14ConfirmationBinding

class Under14ConfirmationDialogFragment : DialogFragment() {
    var primaryListener: ConfirmationListener? = null
    var secondaryListener: ConfirmationListener? = null
    var binding: DialogUnder14ConfirmationBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The feature must be requested before the dialog's content is set, so it is done right at
        // creation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogUnder14ConfirmationBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Used as the window width and height: 540 dp and 620 dp converted to pixels, so a density
        // of 2.0 gives 1080 × 1240 px.
        val dialogHorizontalMargin = (540 * resources.displayMetrics.density).toInt()
        val dialogVerticalMargin = (620 * resources.displayMetrics.density).toInt()
        dialog?.window?.setLayout(dialogHorizontalMargin, dialogVerticalMargin)
        // Replaces the default window background with transparency, so only the inflated layout
        // draws.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // The icon dismisses, and each container calls its listener with this fragment only if one
        // is set.
        binding!!.run {
            iconImage.setOnClickListener {
                dismiss()
            }
            secondContainer.setOnClickListener {
                secondaryListener?.invoke(this@Under14ConfirmationDialogFragment)
            }
            firstContainer.setOnClickListener {
                primaryListener?.invoke(this@Under14ConfirmationDialogFragment)
            }
        }
    }
}
