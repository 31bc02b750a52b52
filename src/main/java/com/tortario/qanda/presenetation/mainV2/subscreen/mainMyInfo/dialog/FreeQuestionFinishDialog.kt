/*
 * Dialog fragment with ask and later buttons, each given its own throttled listener in
 * onViewCreated. Those listeners reach back into this dialog for its logger, local store, dismiss
 * and moveToMain. onResume sizes the window to 88% of the display width on a transparent
 * background each time the dialog resumes. The clicked argument decides whether the shown event is
 * logged, and it is passed on to the ask listener so that it logs under the same rule.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainMyInfo.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.viewModels
import app.client.core.databinding.FreeQuestionFinishBinding
import app.client.core.presentation.main.subscreen.myinfo.dialog.FreeQuestionFinishViewModel
import com.tortario.baseapp.baseV3.BaseMVVMDialogFragment
import com.tortario.qanda.R
import kotlin.jvm.internal.Ref

class FreeQuestionFinishDialog : BaseMVVMDialogFragment<FreeQuestionFinishBinding>() {
    override val layoutId: Int
        get() = R.layout.dialog_free_question_finish
    override val viewModel: FreeQuestionFinishViewModel by viewModels { viewModelFactory }
    /**
     * The default only dismisses; callers can replace it to add navigation after the ask button.
     */
    var moveToMain: () -> Unit = {
        dismiss()
    }

    override fun onResume() {
        super.onResume()

        val windowManager: WindowManager = (context?.getSystemService(Context.WINDOW_SERVICE)) as WindowManager
        val size = Point()
        windowManager.defaultDisplay.getSize(size)

        val deviceWidth = size.x

        val params: WindowManager.LayoutParams? = dialog?.window?.attributes
        // For example, a 1080 px wide display gives 1080 × 0.88 = 950.4, truncated to 950 px.
        params?.width = (deviceWidth * 0.88).toInt()

        dialog?.window?.attributes = params as WindowManager.LayoutParams
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null arguments give true, so nothing is logged; a bundle without the key gives false
        // from getBoolean, so logging happens.
        val isClicked = arguments?.getBoolean("clicked")?:true
        if (!isClicked) {
            firebaseLogger.logFinishDialogShown()
        }
        binding.ask.setOnClickListener(AskClickListener(Ref.LongRef(), 2000L, isClicked, this))

        binding.later.setOnClickListener(LaterClickListener(Ref.LongRef(), 2000L, this))
    }
}
