package com.tortario.qanda.reviewnote.note.ui

import android.content.res.ColorStateList
import android.graphics.Color
import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.reviewnote.databinding.ViewMorePopupBinding
import if_.g_2
import if_.j
import if_.k_2

/**
 * Does nothing when show is false. This function only opens the popup and never dismisses it.
 */
internal suspend fun collectMorePopup(
    activity: ReviewNoteActivity,
    show: Boolean,
) {
    if (show) {
        // The popupDialog instance is reused, so each show replaces its content view and
        // listeners.
        val moreTabPopupMenu = activity.popupDialog.value.also { popupWindow ->
            val popupBinding = ViewMorePopupBinding.inflate(activity.layoutInflater)
            popupWindow.contentView = popupBinding.root
            popupBinding.container.background =
                g_2(
                    k_2(
                        k_2.a_2().apply {
                            d(j())
                            c(12.dpToPx())
                        },
                    ),
                ).apply {
                    q(2)
                    o(0xFFCCCCCC.toInt())
                    m(ColorStateList.valueOf(Color.WHITE))
                    l(28.0f)
                }

            // Any dismissal, including the one made by the buttons below, reports back to the view
            // model.
            popupWindow.setOnDismissListener {
                activity.getViewModel().onMorePopupDismissed()
            }

            val qNote = activity.getQNote()
            // The switch starts from the note's current finger-drawing state each time the popup
            // opens.
            popupBinding.switchFinger.setChecked(
                qNote.isFingerDrawingEnabled(),
                false,
            )

            popupBinding.switchFinger.setOnClickListener {
                val checked = popupBinding.switchFinger.isChecked
                activity.getQNote().setFingerDrawingEnabled(checked)
            }

            popupBinding.saveAsImageBtn.setOnClickListener {
                // Dismissing first also fires onMorePopupDismissed through the listener above.
                popupWindow.dismiss()
                activity.saveAsImage()
            }

            popupBinding.manageReviewNoteBtn.setOnClickListener {
                popupWindow.dismiss()
                activity.getViewModel().manageAsReviewNote()
            }
        }

        moreTabPopupMenu.showAsDropDown(activity.getBinding().btnMore)
    }
}
