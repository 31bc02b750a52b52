/*
 * Shows a dialog with two study cards, logs a "view" event once its view is created, and reports
 * the user's choice through public fields instead of a result API. The caller builds it with
 * newInstance, sets onEntryPointChanged, and after dismissal reads mode. Tapping a card sets mode,
 * fires the callback with the entry point, and dismisses. Either close control dismisses without
 * touching mode, so mode stays null.
 */
package com.tortario.reviewnote.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.tortario.qanda.baseapp.util.FragmentArgumentDelegate
import com.tortario.qanda.core.app.viewBinding
import com.tortario.reviewnote.ui.ReviewNoteLogger
import javax.inject.Inject

class ReviewNoteModeDialogFragment : Hilt_ReviewNoteModeDialogFragment() {

    @Inject
    lateinit var reviewNoteLogger: ReviewNoteLogger

    private val binding by viewBinding(ReviewNoteModeDialogFragmentBindFunction)

    private val entryPoint: String? by FragmentArgumentDelegate("home")

    /**
     * Stays null until a card is tapped, so a null value after dismissal means the dialog was
     * closed without a choice.
     */
    var mode: Mode? = null

    var onEntryPointChanged: ((String) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        reviewNoteLogger.tracker.log(
            "view",
            "object" to "review_note_review_bottom_sheet",
            "entry_point" to (entryPoint ?: "home")
        )

        binding.cardNormalStudy.setOnClickListener {
            // Mode is set before the callback and dismiss() so that anything reacting to either
            // already sees the chosen value.
            mode = Mode.SINGLE
            // Falls back to "home" when no entry point was supplied, so the callback always gets a
            // non-null string.
            onEntryPointChanged?.invoke(entryPoint ?: "home")
            dismiss()
        }

        binding.cardRandomStudy.setOnClickListener {
            mode = Mode.RANDOM
            onEntryPointChanged?.invoke(entryPoint ?: "home")
            dismiss()
        }

        binding.btnClose.setOnClickListener { dismiss() }

        binding.ivClose.setOnClickListener { dismiss() }
    }

    enum class Mode { SINGLE, RANDOM }

    companion object {

        fun newInstance(entryPoint: String?) = ReviewNoteModeDialogFragment().apply {
            arguments = bundleOf("entryPoint" to entryPoint)
        }
    }
}
