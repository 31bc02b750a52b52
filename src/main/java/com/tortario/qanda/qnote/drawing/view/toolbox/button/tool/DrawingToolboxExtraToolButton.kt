/*
 * A toolbox button showing one image whose drawable is supplied by the caller through setIcon.
 */
package com.tortario.qanda.qnote.drawing.view.toolbox.button.tool

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.tortario.qanda.qnote.R
import com.tortario.qanda.qnote.drawing.view.toolbox.button.DrawingToolboxSelectableButton

class DrawingToolboxExtraToolButton constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DrawingToolboxSelectableButton(context, attrs) {
    private var icon: ImageView

    init {
        icon = View.inflate(context, 2131559315, this).findViewById<ImageView>(R.id.icon)!!
    }

    /**
     * Replaces the image each time it is called; until the first call, the layout's own drawable
     * shows.
     */
    fun setIcon(@DrawableRes iconRes: Int) {
        icon.setImageResource(iconRes)
    }

}
