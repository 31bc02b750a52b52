/*
 * Menu action that shows the activity's popup window as a drop-down under the anchor view.
 */
package com.tortario.qanda.academy.note.ui

import com.tortario.qanda.academy.R

class MenuShowPopupAction(private val activity: AcademyNoteActivity) : suspend () -> Unit {
    override suspend fun invoke() {
        activity.popupWindow.showAsDropDown(activity.findViewById(R.id.popup_menu_anchor_view))
    }
}
