/*
 * Shows the review note's overflow popup when a visibility flag arrives as true, inflating fresh
 * content into the window from activity.popupDialog each time. The content is a rounded white card
 * with a finger-mode switch and two action buttons, and every dismissal is reported back to the
 * view model.
 */
package com.tortario.qanda.reviewnote.note.ui

import android.content.res.ColorStateList
import android.graphics.Color
import com.tortario.qanda.common.utils.dpToPx
import com.tortario.qanda.reviewnote.databinding.ViewMorePopupBinding
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel

internal suspend fun collectMorePopup(
    activity: ReviewNoteActivity,
    show: Boolean,
) {
    // A false flag does nothing here; this function never dismisses the popup.
    if (show) {
        val moreTabPopupMenu = activity.popupDialog.value.also { popupWindow ->
            val popupBinding = ViewMorePopupBinding.inflate(activity.layoutInflater)
            popupWindow.contentView = popupBinding.root
            popupBinding.container.background =
                MaterialShapeDrawable(
                    ShapeAppearanceModel.builder().apply {
                        setAllCorners(RoundedCornerTreatment())
                        setAllCornerSizes(12.dpToPx().toFloat())
                    }.build(),
                ).apply {
                    // Draws the shadow through the drawable's own compat rendering on every API
                    // level, at elevation 28.
                    shadowCompatibilityMode = MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS
                    setShadowColor(0xFFCCCCCC.toInt())
                    fillColor = ColorStateList.valueOf(Color.WHITE)
                    elevation = 28.0f
                }

            popupWindow.setOnDismissListener {
                activity.viewModel.onMorePopupDismissed()
            }

            val qNote = activity.getQNote()
            // Starts the switch from the note's isReady state; each tap then passes the switch's
            // new checked value to setFingerMode.
            popupBinding.switchFinger.setChecked(
                qNote.isReady(),
                false,
            )

            popupBinding.switchFinger.setOnClickListener {
                val checked = popupBinding.switchFinger.checked
                activity.getQNote().setFingerMode(checked)
            }

            popupBinding.saveAsImageBtn.setOnClickListener {
                // Closes the popup before the chosen action starts, so the dismiss listener
                // reports it to the view model as with any other dismissal.
                popupWindow.dismiss()
                activity.saveAsImage()
            }

            popupBinding.manageReviewNoteBtn.setOnClickListener {
                popupWindow.dismiss()
                activity.viewModel.manageAsReviewNote()
            }
        }

        moreTabPopupMenu.showAsDropDown(activity.binding.btnMore)
    }
}
