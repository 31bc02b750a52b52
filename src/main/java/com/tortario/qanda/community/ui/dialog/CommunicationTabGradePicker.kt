/*
 * Shows a bottom sheet, opened fully expanded, for picking among three grade options. The init
 * block inflates the layout and fills the first option's titles from the repository for gradeId.
 * It then checks the option matching the incoming grade. Each choice sends a code to
 * onGradeTypeChanged and dismisses the sheet. After the first layout pass the sheet background is
 * replaced, and the behavior skips the collapsed state.
 */
package com.tortario.qanda.community.ui.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.view.doOnLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.MaterialShapeDrawable
import com.tortario.qanda.community.databinding.DialogCommunicationTabGradePickerBinding
import com.tortario.qanda.domain.school.repository.SchoolGradeRepository

class CommunicationTabGradePicker(
    context: Context,
    grade: Int,
    onGradeTypeChanged: (Int) -> Unit,
    gradeId: Int,
    schoolGradeRepository: SchoolGradeRepository
) : BottomSheetDialog(context) {

    /**
     * Inflated on first access, which is the setContentView call below; because there is no
     * parent, the layout params passed there set the root's size.
     */
    private val binding by lazy {
        DialogCommunicationTabGradePickerBinding.inflate(layoutInflater, null, false)
    }

    init {
        setContentView(binding.root, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        val newSchoolGrade = schoolGradeRepository.getGradeTitle(gradeId)
        // A null or blank title hides gradeButton, so its code 1 callback can't be reached.
        binding.gradeButton.visibility =
            if (newSchoolGrade.isNullOrBlank()) View.GONE else View.VISIBLE

        binding.gradeMainOption1NewTitle.text = newSchoolGrade
        binding.gradeMainOption1Title.text = schoolGradeRepository.getGradeLabel(gradeId)
        with(binding) {
            // Codes map in reverse order: 3 checks option 1, 2 checks option 2, and 1 checks
            // option 3. Any other value leaves every check at its layout default.
            when (grade) {
                3 -> {
                    gradeMainOption3Select.isChecked = false
                    gradeMainOption2Select.isChecked = false
                    gradeMainOption1Select.isChecked = true
                }
                2 -> {
                    gradeMainOption3Select.isChecked = false
                    gradeMainOption2Select.isChecked = true
                    gradeMainOption1Select.isChecked = false
                }
                1 -> {
                    gradeMainOption3Select.isChecked = true
                    gradeMainOption2Select.isChecked = false
                    gradeMainOption1Select.isChecked = false
                }
            }
        }


        // gradeButton sends 1, the code that checks option 3 on reopening; option 2 sends 2 and
        // option 1 sends 3, so each pick reopens with its own option checked.
        binding.gradeButton.setOnClickListener {
            onGradeTypeChanged(1)
            dismiss()
        }

        binding.gradeMainOption2.setOnClickListener {
            onGradeTypeChanged(2)
            dismiss()
        }

        binding.gradeMainOption1.setOnClickListener {
            onGradeTypeChanged(3)
            dismiss()
        }

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        // Replace the sheet background with a copy of its shape drawable once laid out
        binding.root.doOnLayout {
            // The sheet's container owns the background. The copy is built from the existing
            // drawable's constant state, so it keeps the shape while its elevation is set to 1.
            val parent = binding.root.parent as? View
            val bg = parent?.background as? MaterialShapeDrawable
            bg?.let {
                val state = it.constantState
                val newDrawable = state?.newDrawable() as? MaterialShapeDrawable

                newDrawable?.apply {
                    elevation = 1f
                    parent?.background = this
                }
            }
        }

        // When the sheet hides after being expanded, it goes straight to hidden instead of
        // stopping at the collapsed height.
        behavior.skipCollapsed = true
        behavior.state = STATE_EXPANDED
    }
}
