/*
 * Shows one color swatch for the toolbox: setting color tints the swatch and picks a black or
 * white chevron for contrast. The chevron appears only while the button is both selected and
 * enabled. setEnabled and setSelected each re-check the other state, so either call order ends the
 * same.
 */
package com.tortario.qanda.schoolexam.drawing.view.toolbox.button.option.color

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.graphics.ColorUtils
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.drawing.view.toolbox.button.DrawingToolboxSelectableButton

class DrawingToolboxColorOptionButton(context: Context, attrs: AttributeSet?) : DrawingToolboxSelectableButton(context, attrs) {
    /**
     * The initializer bypasses this setter, so no tint is applied until color is first assigned
     * after init.
     */
    var color: Int = Color.BLACK
        set(value) {
            field = value
            colorImage.imageTintList = ColorStateList.valueOf(color)
            // White has luminance 1.0, above 0.9, so its chevron is black; black at 0 gets white.
            if (ColorUtils.calculateLuminance(color) > 0.9) {
                chevronImage.imageTintList = ColorStateList.valueOf(Color.BLACK)
            } else {
                chevronImage.imageTintList = ColorStateList.valueOf(Color.WHITE)
            }
        }

    private val colorImage: ImageView
    private val chevronImage: ImageView

    init {
        val inflatedView = inflate(context, R.layout.view_drawing_toolbox_color, this)

        colorImage = inflatedView.findViewById(R.id.iv_drawing_color)
        chevronImage = inflatedView.findViewById(R.id.iv_chevron)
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

        // As in setEnabled, the chevron shows only on a selected, enabled button.
        if (selected && isEnabled) {
            chevronImage.visibility = VISIBLE
        } else {
            chevronImage.visibility = GONE
        }
    }
}
