/*
 * A color choice button that tints an inflated swatch image with the chosen color and shows a
 * chevron over it. The chevron's tint is black or white depending on the color's luminance. The
 * chevron is visible only while the button is both selected and enabled.
 */
package com.tortario.qanda.qnote.drawing.view.toolbox.button.option.color

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import com.tortario.qanda.qnote.drawing.view.toolbox.button.DrawingToolboxSelectableButton
import androidx.core.graphics.ColorUtils

class DrawingToolboxColorOptionButton constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DrawingToolboxSelectableButton(context, attrs) {

    /**
     * Assigning runs the setter, which retints the swatch and picks the chevron tint. The initial
     * BLACK does not run the setter, so the images keep their layout tints until color is first
     * assigned. For example, yellow 0xFFFF00 has luminance of about 0.93, which is above 0.9, so
     * its chevron is black.
     */
    var color = Color.BLACK
        set(value) {
            field = value
            colorImage.imageTintList = ColorStateList.valueOf(value)
            // Dark chevron on very light colors, white otherwise
            if (ColorUtils.calculateLuminance(value) > 0.9) {
                chevron.imageTintList = ColorStateList.valueOf(Color.BLACK)
            } else {
                chevron.imageTintList = ColorStateList.valueOf(Color.WHITE)
            }
        }

    private val colorImage: ImageView
    private val chevron: ImageView

    init {
        val view = View.inflate(context, 2131559309, this)
        colorImage = view.findViewById<ImageView>(2131363139)!! // R.id.iv_drawing_color
        chevron = view.findViewById<ImageView>(2131363127)!! // R.id.iv_chevron
    }

    /**
     * Both overrides evaluate the same selected-and-enabled test using the other flag's current
     * value, so the order of setEnabled and setSelected calls does not change the result. A hidden
     * chevron is GONE.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        chevron.isVisible = isSelected && enabled
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        chevron.isVisible = selected && isEnabled
    }


}
