/*
 * Stamp dialog that reads the current and maximum counts plus the clicked flag from its arguments.
 * It puts the maximum into the subtitle, hands both counts to a global layout listener on the
 * stamp list, and wires the confirm button to OkClickListener with the current count. The shown
 * and confirmed events are logged only when clicked is false.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainMyInfo.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.client.core.databinding.FreeQuestionStampBinding
import app.client.core.presentation.main.subscreen.myinfo.dialog.FreeQuestionStampViewModel
import app.client.core.presentation.main.subscreen.myinfo.dialog.StampCountLayoutListener
import com.tortario.baseapp.baseV3.BaseMVVMDialogFragment
import com.tortario.qanda.R
import kotlin.jvm.internal.Ref

class FreeQuestionStampDialog : BaseMVVMDialogFragment<FreeQuestionStampBinding>() {
    override val layoutId: Int
        get() = R.layout.dialog_free_question_stamp

    override val viewModel: FreeQuestionStampViewModel by viewModels { viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null arguments give DEFAULT_COUNT for both counts; a bundle lacking a key also yields 0
        // from getInt.
        val count = arguments?.getInt("currentCount") ?: DEFAULT_COUNT
        val maxCount = arguments?.getInt("maxCount") ?: DEFAULT_COUNT
        val isClicked = arguments?.getBoolean("clicked") ?: true
        if (!isClicked) {
            firebaseLogger.logStampDialogShown()
        }

        // The subtitle resource is used as a format pattern with maxCount as its only argument.
        binding.subtitle.text =
            getString(R.string.free_question_mission_subtitle).format(maxCount)
        // The listener runs on global layout passes of the list, receiving this dialog and both
        // counts.
        binding.stampRecyclerView.viewTreeObserver.addOnGlobalLayoutListener(StampCountLayoutListener(this, count, maxCount))

        binding.okStudy.setOnClickListener(OkClickListener(Ref.LongRef(), 2000L, isClicked, this, count))
    }

    companion object {
        const val DEFAULT_COUNT = 0
    }
}
