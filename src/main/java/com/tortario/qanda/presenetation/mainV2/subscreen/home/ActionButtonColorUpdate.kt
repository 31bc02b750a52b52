/*
 * Tints a floating action button by blending from light gray toward the primary color according to
 * a fraction. It is a two-argument callback that receives the view and that fraction.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.content.res.ColorStateList
import android.view.View
import androidx.core.graphics.ColorUtils
import app.shared.common.util.UiUtils
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tortario.qanda.R
import f1.k.b.f
import kotlin.jvm.internal.Lambda

class ActionButtonColorUpdate(private val fragment: HomeFragment) : Lambda<Unit>(2), Function2<View, Float, Unit> {
    override fun invoke(view: View, value: Float) {
        // The view must be a FloatingActionButton or the cast throws. A value of 0 gives pure
        // light gray, 1 gives pure primary, and 0.5 gives an even mix of each ARGB channel,
        // wrapped as a single-color ColorStateList.
        f.W(
            (view as FloatingActionButton),
            ColorStateList.valueOf(
                ColorUtils.blendARGB(UiUtils.getColor(fragment, R.color.color_light_gray), UiUtils.getColor(fragment, R.color.color_primary),
                    value
                )
            )
        )
    }
}
