/*
 * Shows a cancelable dialog that lists the problem origin items passed in the fragment arguments,
 * drawn by ProblemOriginsAdapter with spacing and dividers from ProblemOriginItemDecoration.
 * onCreateDialog sets up the window, onCreateView binds the list and close button, and onResume
 * sets the window to a fixed width.
 */
package com.tortario.qanda.reviewnote.note.ui.popup

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.tortario.qanda.common.utils.dpToPx
import com.tortario.qanda.reviewnote.common.model.ProblemOriginItem
import com.tortario.qanda.reviewnote.databinding.DialogProblemInfoBinding

class ProblemInfoDialog : DialogFragment() {

    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws.
     */
    lateinit var _binding: DialogProblemInfoBinding

    companion object {
        const val EXTRA_PROBLEM_ORIGIN_ITEMS = "problemOriginItems"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            // Clears the default window background so only the inflated layout is drawn.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogProblemInfoBinding.inflate(layoutInflater, container, false)

        val adapter = ProblemOriginsAdapter()
        // If there are no arguments or no list under this key, the adapter stays empty and the
        // dialog shows no rows.
        arguments?.getParcelableArrayList<ProblemOriginItem>(EXTRA_PROBLEM_ORIGIN_ITEMS)?.toList()?.let {
            adapter.submitList(it)
        }
        _binding.recyclerView.adapter = adapter

        _binding.recyclerView.addItemDecoration(ProblemOriginItemDecoration(requireContext()))

        _binding.closeButton.setOnClickListener { this@ProblemInfoDialog.dismiss() }

        return _binding.root
    }

    override fun onResume() {
        super.onResume()
        // Applied here, once the dialog window exists and is shown: 540 dp wide, with height
        // wrapping the content.
        dialog?.window?.setLayout(540.dpToPx(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
