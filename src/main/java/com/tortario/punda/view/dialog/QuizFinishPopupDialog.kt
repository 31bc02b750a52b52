/*
 * Shows the quiz-finish popup as a DialogFragment and runs the nextPage callback whenever the
 * popup is dismissed. The finish button closes it, and rapid repeat taps are ignored.
 */
package com.tortario.punda.view.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.tortario.punda.R
import com.tortario.punda.databinding.DialogQuizFinishBinding
import com.tortario.qanda.core.app.viewBinding

class QuizFinishPopupDialog: DialogFragment(R.layout.dialog_quiz_finish) {
    private val binding: DialogQuizFinishBinding by viewBinding(DialogQuizFinishBinding::bind)

    /**
     * This is invoked from onDismiss; the default does nothing, so dismissing has no further
     * effect unless it is assigned.
     */
    var nextPage: () -> Unit = {}

    companion object {
        fun newInstance(): QuizFinishPopupDialog = QuizFinishPopupDialog()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        nextPage.invoke()
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.run {
            // A transparent window background lets the layout's own shape show without the default
            // dialog frame behind it.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Ignore taps that come within two seconds of the last handled one
        var lastClickTime = 0L
        // lastClickTime starts at 0, so the first tap always passes the check. The value lives in
        // this listener's closure and is reset each time the view is created.
        binding.btnFinish.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime >= 2000L) {
                dismiss()
                lastClickTime = currentTimeMillis
            }
        }
    }
}
