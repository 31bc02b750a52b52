/*
 * Builds and shows a dialog from an IconManager's title, message and button labels, which cannot
 * be cancelled.
 */
package com.tortario.qanda.mainV2.ui

import com.tortario.qanda.mainV2.model.IconManager
import ye.b_2

internal class IconPopupCollector(
    private val activity: MainActivity,
) : (IconManager) -> Unit {

    override fun invoke(iconInfo: IconManager) {
        val builder = b_2(activity, 0)
            .setTitle(iconInfo.title)
        builder.a.f = iconInfo.message
        builder.m(iconInfo.positiveButtonString) { _, _ ->
            iconInfo.changeAppIcon(activity)
            // The button labelled positiveButtonString changes the app icon and then finishes this
            // activity; the negative-labelled button only dismisses the dialog.
            activity.finish()
        }
        builder.k(iconInfo.negativeButtonString) { dialog, _ ->
            dialog.dismiss()
        }
        // Not cancelable
        builder.a.k = false
        builder.h()
    }
}
