/*
 * Collapses the activity's dropdown arrow whenever the popup this listener is attached to is
 * dismissed.
 */
package com.tortario.schoolsetting.ui

import android.widget.PopupWindow

class ClassSettingDismissListener(private val activity: ClassSettingActivity) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        activity.setArrowExpanded(false)
    }
}
