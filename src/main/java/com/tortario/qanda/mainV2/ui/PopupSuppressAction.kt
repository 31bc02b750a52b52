/*
 * Turns off the tutorial popup preference, sets the view model's popup suppression to false, then
 * has the view model check the popup again.
 */
package com.tortario.qanda.mainV2.ui

import androidx.core.content.edit

class PopupSuppressAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.deviceLocalStore.sharedPreferences
            .edit {
                putBoolean("is_need_tutorial_popup", false)
            }
        activity.mainViewModel.setPopupSuppressed(false)
        activity.mainViewModel.checkPopup()
    }
}
