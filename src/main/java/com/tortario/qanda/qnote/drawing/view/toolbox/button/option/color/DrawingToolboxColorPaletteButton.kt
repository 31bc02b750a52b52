/*
 * A palette color button that uses the same swatch-and-chevron layout as the option button. It
 * clears the container's background and swaps in a different chevron drawable. Assigning color
 * tints the swatch and sets the chevron to black or white by luminance. The chevron's visibility
 * follows selection and enabled state.
 */
package com.tortario.qanda.qnote.drawing.view.toolbox.button.option.color

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import com.tortario.qanda.qnote.R
import com.tortario.qanda.qnote.drawing.view.toolbox.button.DrawingToolboxSelectableButton

class DrawingToolboxColorPaletteButton constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DrawingToolboxSelectableButton(context, attrs) {

    /**
     * The default BLACK does not invoke the setter, so no tint is applied until color is assigned.
     * Color.luminance gives 1.0 for white, which is above 0.9, so white gets a black chevron. Mid
     * and dark colors get a white chevron.
     */
    var color = Color.BLACK
        set(value) {
            field = value
            colorImage.imageTintList = ColorStateList.valueOf(value)
            if (Color.luminance(value) > 0.9) {
                chevron.imageTintList = ColorStateList.valueOf(Color.BLACK)
            } else {
                chevron.imageTintList = ColorStateList.valueOf(Color.WHITE)
            }
        }

    private val colorImage: ImageView
    private val chevron: ImageView

    init {
        val view = View.inflate(context, 2131559309, this)
        // Removes the container's background so that only the swatch and chevron draw.
        view.findViewById<ViewGroup>(R.id.container)!!.background = null
        colorImage = view.findViewById<ImageView>(2131363139)!! // R.id.iv_drawing_color
        chevron = view.findViewById<ImageView>(2131363127)!! // R.id.iv_chevron
        chevron.setImageResource(2131231626)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        chevron.isVisible = isSelected && enabled
    }

    /**
     * Here chevron visibility follows selection alone. setEnabled still hides the chevron while
     * the button is disabled, until the next setSelected call.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        chevron.isVisible = selected
    }


}
