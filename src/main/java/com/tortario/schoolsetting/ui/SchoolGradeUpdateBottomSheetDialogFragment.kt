/*
 * Shows a bottom sheet, which the user cannot dismiss, prompting an update of school and grade,
 * filled from the isKorea, school and grade arguments. The update button opens
 * SchoolSettingActivity when isKorea is true, otherwise GradeSettingActivity with two zero
 * arguments. Both launches are marked as coming from HOME, and then the sheet closes.
 */
package com.tortario.schoolsetting.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.domain.account.model.GradeFrom
import com.tortario.setting.R
import com.tortario.setting.databinding.SchoolGradeUpateDialogBinding

class SchoolGradeUpdateBottomSheetDialogFragment : BaseBottomSheetDialogFragment(R.layout.school_grade_upate_dialog) {

    val binding by viewBinding(SchoolGradeUpateDialogBinding::bind)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
            .also {
                // Turning off hiding stops swipe-down, and setCancelable(false) stops back presses
                // and outside taps, so the update button is the only exit; the cast requires the
                // base class to build a BottomSheetDialog.
                val behavior = (it as BottomSheetDialog).behavior
                behavior.isHideable = false
                setCancelable(false)
            }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to false, which selects the grade-only path and hides the
        // school rows.
        val isKorea = arguments?.getBoolean("isKorea") ?: false
       val schoolName = arguments?.getString("school")
        val gradeName = arguments?.getString("grade")
        // The listener captures this local, so it lives with the view. A tap within 2000 ms of the
        // last handled tap is ignored; for example, taps at 5000 and 6500 ms launch only once.
        var lastClickTime: Long = 0
        binding.updateButton.setOnClickListener {
            val clickTime = System.currentTimeMillis()
            if (clickTime - lastClickTime < 2000) {
                return@setOnClickListener
            }
            if (isKorea) {
                startActivity(SchoolSettingActivity.createIntent(requireContext(), GradeFrom.HOME))
            } else {
                startActivity(
                    GradeSettingActivity.createIntent(
                        requireContext(),
                        0,
                        0,
                        GradeFrom.HOME
                    )
                )
            }
            dismiss()
            lastClickTime = clickTime
        }

        binding.schoolContainer.visibility = if (isKorea) View.VISIBLE else View.GONE
        binding.schoolTitle.visibility = if (isKorea) View.VISIBLE else View.GONE

        binding.schoolName.text = schoolName
        binding.gradeName.text = gradeName

    }

    companion object
}
