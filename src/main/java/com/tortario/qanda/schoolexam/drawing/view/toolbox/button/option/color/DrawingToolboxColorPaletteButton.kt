/*
 * Palette variant of the color button: it reuses the color layout but clears the container
 * background and swaps in a palette chevron icon. Setting color tints the swatch and chooses a
 * black or white chevron by luminance, as the option button does.
 */
package com.tortario.qanda.schoolexam.drawing.view.toolbox.button.option.color

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.drawing.view.toolbox.button.DrawingToolboxSelectableButton

class DrawingToolboxColorPaletteButton(context: Context, attrs: AttributeSet?) :
    DrawingToolboxSelectableButton(context, attrs) {
    /**
     * The initializer bypasses this setter, so the swatch stays untinted until color is assigned.
     */
    var color: Int = Color.BLACK
        set(value) {
            field = value
            colorImage.imageTintList = ColorStateList.valueOf(color)
            // Color.luminance returns 0 for black and 1 for white; only colors above 0.9 get a
            // black chevron.
            if (Color.luminance(color) > 0.9) {
                chevronImage.imageTintList = ColorStateList.valueOf(Color.BLACK)
            } else {
                chevronImage.imageTintList = ColorStateList.valueOf(Color.WHITE)
            }
        }

    private val colorImage: ImageView
    private val chevronImage: ImageView

    init {
        val inflatedView = inflate(context, R.layout.view_drawing_toolbox_color, this)

        inflatedView.findViewById<ViewGroup>(R.id.container).background = null
        colorImage = inflatedView.findViewById(R.id.iv_drawing_color)
        chevronImage = inflatedView.findViewById(R.id.iv_chevron)
        chevronImage.setImageResource(R.drawable.ic_chevron_color_palette)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        if (isSelected && enabled) {
            chevronImage.visibility = VISIBLE
        } else {
            chevronImage.visibility = GONE
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        // The chevron here follows selection alone; the enabled state is applied only when
        // setEnabled runs.
        if (selected) {
            chevronImage.visibility = VISIBLE
        } else {
            chevronImage.visibility = GONE
        }
    }
}
