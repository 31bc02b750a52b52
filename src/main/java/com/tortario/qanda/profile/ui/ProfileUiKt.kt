/*
 * Styles the toolbar's save action view, whose id is Menu.FIRST, as highlighted or muted by
 * applying a resolved theme attribute as its text appearance plus a theme colour. When the toolbar
 * hasn't been laid out yet, or a layout is still pending, the styling waits for the next layout
 * pass, because before then the action view may not exist yet or may be replaced.
 */
package com.tortario.qanda.profile.ui

import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.TextViewCompat
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.getThemeColorStateList

internal fun Toolbar.setSaveMenuItemTextStyle(highlighted: Boolean) {
    if (!isLaidOut || isLayoutRequested) {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                // The listener removes itself first, so the deferred styling runs only once, on
                // the first layout change after the call.
                v.removeOnLayoutChangeListener(this)
                // Returns without styling when no view in the toolbar has that id.
                val view = findViewById<TextView?>(Menu.FIRST) ?: return
                val context = v.context
                val typedValue = TypedValue()
                // Highlighted uses the borderless attribute with colorPrimary; otherwise it uses
                // selectableItemBackground with qandaDarkGrey4.
                if (highlighted) {
                    // With resolveRefs set to true, references are followed, so typedValue.data
                    // holds the final resolved value that is passed on as the text appearance.
                    context.theme.resolveAttribute(
                        R.attr.selectableItemBackgroundBorderless,
                        typedValue,
                        true
                    )
                    TextViewCompat.setTextAppearance(view, typedValue.data)
                    view.setTextColor(context.getThemeColorStateList(R.attr.colorPrimary))
                } else {
                    context.theme.resolveAttribute(
                        R.attr.selectableItemBackground,
                        typedValue,
                        true
                    )
                    TextViewCompat.setTextAppearance(view, typedValue.data)
                    view.setTextColor(context.getThemeColorStateList(R.attr.qandaDarkGrey4))
                }
            }
        })
    } else {
        // When the toolbar is already laid out, the same two styles are applied at once, mirroring
        // the deferred branch.
        val view = findViewById<TextView?>(Menu.FIRST) ?: return
        val context = this.context
        val typedValue = TypedValue()
        if (highlighted) {
            context.theme.resolveAttribute(
                R.attr.selectableItemBackgroundBorderless,
                typedValue,
                true
            )
            TextViewCompat.setTextAppearance(view, typedValue.data)
            view.setTextColor(context.getThemeColorStateList(R.attr.colorPrimary))
        } else {
            context.theme.resolveAttribute(
                R.attr.selectableItemBackground,
                typedValue,
                true
            )
            TextViewCompat.setTextAppearance(view, typedValue.data)
            view.setTextColor(context.getThemeColorStateList(R.attr.qandaDarkGrey4))
        }
    }
}
