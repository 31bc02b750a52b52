package com.tortario.scrapnote.util

import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.TextViewCompat

import com.tortario.qanda.baseapp.util.getThemeColorStateList
import com.tortario.scrapnote.R

class SaveMenuItemTextStyleListener(private val toolbar: Toolbar, private val isPrimary: Boolean) : View.OnLayoutChangeListener{
    // View id of the save menu item inside the toolbar
    private val itemId: Int = 1
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        val saveItem = toolbar.findViewById<TextView>(itemId)
        saveItem?.let {
            val context = v.context
            val value = TypedValue()
            if (isPrimary) {
                context.theme.resolveAttribute(R.attr.textAppearanceButton, value, true)
                TextViewCompat.setTextAppearance(it, value.data)
                it.setTextColor(context.getThemeColorStateList(com.appsflyer.R.attr.colorPrimary))
            } else {
                context.theme.resolveAttribute(R.attr.textAppearanceCaption, value, true)
                TextViewCompat.setTextAppearance(it, value.data)
                it.setTextColor(context.getThemeColorStateList(R.attr.textColorTertiary))
            }
        }
    }
}
