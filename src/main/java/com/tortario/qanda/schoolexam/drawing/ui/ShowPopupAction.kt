/*
 * Shows the activity's popup window as a dropdown under the view with id popup_anchor.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import com.tortario.qanda.schoolexam.R

class ShowPopupAction(
    private val activity: QNoteActivity,
) {
    suspend fun run() {
        activity.popupWindow.value.showAsDropDown(activity.findViewById(R.id.popup_anchor))
    }
}
