/*
 * Expands or collapses the contact notice text on click and flips the toggle button's selected
 * state to match.
 */
package com.tortario.qanda.chat.ui

import android.view.View

class ContactToggleClickListener(private val activity: ContactActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.binding.noticeText.toggle()
        activity.binding.toggleButton.isSelected = !activity.binding.toggleButton.isSelected
    }
}
