/*
 * Shows a two-button grade confirmation popup. Each button dismisses the dialog and, if
 * firebaseTracker has been assigned, logs a "grade" event whose "type" names the button pressed.
 * The No button also runs noCallback after dismissing. An "is_homework" argument swaps the texts
 * and hides the extra content before the listeners are attached.
 */
package com.tortario.punda.view.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import com.tortario.punda.R
import com.tortario.punda.databinding.DialogQuizGradeBinding
import com.tortario.qanda.baseapp.ui.base.BaseDialogFragment
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.log.tracker.FirebaseTracker
import com.tortario.qanda.log.tracker.logEvent
import androidx.databinding.ViewDataBinding

class QuizGradePopupDialog :
    BaseDialogFragment<ViewDataBinding>(R.layout.dialog_quiz_grade) {

    companion object {
        fun newInstance() = QuizGradePopupDialog()
    }

    private val binding by viewBinding(DialogQuizGradeBinding::bind)

    /**
     * Should be assigned before either button is clicked; while unassigned, clicks are not logged.
     */
    lateinit var firebaseTracker: FirebaseTracker
    /**
     * Optional and null unless the host sets it; while null, No only dismisses and logs.
     */
    var noCallback: (() -> Unit)? = null

    private fun onYesClick(view: View) {
        dismiss()
        if (::firebaseTracker.isInitialized) firebaseTracker.logEvent(
            "grade",
            "type" to "popup_yes",
        )
    }

    private fun onNoClick(view: View) {
        dismiss()
        noCallback?.invoke()
        if (::firebaseTracker.isInitialized) firebaseTracker.logEvent(
            "grade",
            "type" to "popup_no",
        )
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.apply {
            // A transparent window background leaves only the layout's own drawing visible, and it
            // is set again on every resume.
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // newInstance sets no arguments, so this variant appears only when a caller supplies a
        // Bundle with "is_homework" set to true. A missing Bundle or key keeps the layout's
        // default texts.
        if (arguments?.getBoolean("is_homework", false) == true) {
            binding.tvTitle.text = "다른 학년으로 선택하셨나요?"
            binding.tvDescription.text = "예시앱 숙제는 중2~고1 학생들에게만 오픈되어\n있어요. 다른 학년으로 설정되어 있다면,\n" +
                "내 학년으로 다시 선택해주세요!"
            binding.extraContent.visibility = View.GONE
            binding.btnYes.text = "다시 선택하기"
        }

        binding.btnYes.setOnClickListener { onYesClick(it) }
        binding.btnNo.setOnClickListener { onNoClick(it) }
    }
}
