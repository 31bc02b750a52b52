/*
 * Handles the teacher like checkbox on the review screen. It sends the new state to the view
 * model, updates the shown count, and unchecks block whenever like becomes checked.
 */
package com.tortario.qanda.chat.ui

import android.widget.CompoundButton
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.formatNumber

class LikeCheckedChangeListener(private val fragment: ChatReviewFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val model = fragment.viewModel
        model.teacherInfo.value?.first?.let {
            model.likeTeacher(it.id, isChecked)
        }
        with(fragment.binding.likeCount) {
            text = fragment.viewModel.teacherInfo.value?.second?.run {
                formatNumber(
                    when {
                        // The shown count is adjusted against the stored didLike state. With
                        // likeCount 10 and didLike true, unchecking shows 9; with didLike false,
                        // checking shows 11; otherwise it stays 10.
                        didLike && !isChecked -> likeCount - 1
                        !didLike && isChecked -> likeCount + 1
                        else -> likeCount
                    }
                )
            }
        }
        // A pressed button marks a user touch, so checked changes set from code show no snackbar.
        if (button.isPressed) {
            Snackbar.make(fragment.binding.snackbarContainer, if (isChecked) R.string.chat_teacher_review_snackbar_teacher_like else R.string.chat_teacher_review_snackbar_teacher_unlike, Snackbar.LENGTH_SHORT).show()
        }
        if (isChecked) {
            fragment.binding.blockCheckBox.setChecked(false)
        }
    }
}
