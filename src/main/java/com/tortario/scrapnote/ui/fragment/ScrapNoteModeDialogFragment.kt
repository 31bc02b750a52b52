/*
 * Bottom-sheet dialog that logs a view event when its view is created and offers mode choices;
 * each tap reports a mode string through onModeSelected and then dismisses the sheet. Hosts create
 * it with newInstance, which puts the entry point into arguments for the log, and assign
 * onModeSelected afterwards. btnRandom and layRandomE both report "random", btnSingle reports
 * "single", and the close icon reports "replay", so closing is also a choice the host receives.
 */
package com.tortario.scrapnote.ui.fragment

import android.os.Bundle
import android.view.View
import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment
import com.tortario.qanda.baseapp.util.StringArgumentDelegate
import com.tortario.qanda.core.app.viewBinding
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.FragScrapNoteModeBinding
import com.tortario.scrapnote.ui.ScrapNoteLogger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseBottomSheetDialogFragment::class)
class ScrapNoteModeDialogFragment :
    Hilt_ScrapNoteModeDialogFragment(R.layout.frag_scrap_note_mode) {

    val binding by viewBinding(FragScrapNoteModeBinding::bind)
    private val entryPoint by StringArgumentDelegate("home")

    @Inject
    lateinit var scrapNoteLogger: ScrapNoteLogger

    var mode: Mode? = null
    /**
     * Held only in memory, not in arguments; while it is null, every tap just dismisses.
     */
    var onModeSelected: ((String) -> Unit)? = null


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The logged entry point falls back to "home" when none was supplied.
        scrapNoteLogger.tracker.logEventPairs(
            "view",
            "object" to "review_note_review_bottom_sheet",
            "entry_point" to (entryPoint ?: "home")
        )
        binding.btnRandom.setOnClickListener {
            onModeSelected?.invoke("random")
            // The callback runs before dismiss, so the host handles the choice while the sheet is
            // still attached.
            dismiss()
        }

        binding.btnSingle.setOnClickListener {
            onModeSelected?.invoke("single")
            dismiss()
        }

        binding.imgClose.setOnClickListener {
            onModeSelected?.invoke("replay")
            dismiss()
        }

        binding.layRandomE.setOnClickListener {
            onModeSelected?.invoke("random")
            dismiss()
        }
    }


    companion object {
        /**
         * Stores the entry point under the "entryPoint" key so it lives in arguments rather than a
         * field.
         */
        fun newInstance(entryPoint: String): ScrapNoteModeDialogFragment {
            return ScrapNoteModeDialogFragment().apply {
                arguments = androidx.core.os.bundleOf(
                    Pair("entryPoint", entryPoint)
                )
            }
        }
    }

    enum class Mode {
        SINGLE,
        RANDOM
    }
}
