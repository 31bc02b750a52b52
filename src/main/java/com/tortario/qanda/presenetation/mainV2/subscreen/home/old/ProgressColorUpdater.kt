/*
 * Recolors a floating action button for a given fraction, passing the light gray and primary
 * colors with the fraction to a_2.b and handing the result, wrapped in a ColorStateList, to f.X
 * with the button.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import android.content.res.ColorStateList
import app.shared.base.util.ActivityUtils
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tortario.qanda.R
import j1.k.b.f
import j1.k.d.a_2

class ProgressColorUpdater (private val fragment: HomeFragment) : kotlin.jvm.functions.Function2<android.view.View, kotlin.Float, kotlin.Unit> {
    /**
     * itemView must be a FloatingActionButton, or the cast throws ClassCastException, and both
     * colors are looked up again on every call.
     */
    override fun invoke(itemView: android.view.View, fraction: kotlin.Float) {
        val colorFrom = ActivityUtils.getColor(fragment, R.color.color_light_gray)
        val colorTo = ActivityUtils.getColor(fragment, R.color.color_primary)

        val colorInt: Int = a_2.b(colorFrom, colorTo, fraction)
        f.X((itemView as FloatingActionButton), ColorStateList.valueOf(colorInt))
    }
}
