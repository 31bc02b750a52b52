/*
 * Plain toolbox button that shows an icon from its inflated layout; callers pick the image through
 * setIcon, and clicks reach the group listener set on the base class.
 */
package com.tortario.qanda.schoolexam.drawing.view.toolbox.button.tool

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.drawing.view.toolbox.button.DrawingToolboxSelectableButton

class DrawingToolboxExtraToolButton(context: Context, attrs: AttributeSet?) :
    DrawingToolboxSelectableButton(context, attrs) {
    private var iconView: ImageView

    init {
        val inflatedView = inflate(context, R.layout.view_drawing_toolbox_tool_extra_button, this)

        iconView = inflatedView.findViewById(R.id.icon)
    }

    /**
     * Replaces the icon on each call; nothing else changes.
     */
    fun setIcon(@DrawableRes icon: Int) {
        iconView.setImageResource(icon)
    }
}
