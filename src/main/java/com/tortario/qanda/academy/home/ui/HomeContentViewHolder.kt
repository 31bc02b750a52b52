/*
 * Base for the home content view holders. Each subclass casts the model it receives in bind, and
 * createItemDecoration gives them all the same inset divider between homework rows. The item view
 * must be a LinearLayout.
 */
package com.tortario.qanda.academy.home.ui

import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.academy.home.model.ContentUiModel
import com.tortario.qanda.baseapp.util.getThemeValue
import com.tortario.qanda.core.graphics.dipIntToPxRounded
import com.tortario.qanda.core.widget.LineDividerItemDecoration

abstract class HomeContentViewHolder<T : ContentUiModel>(itemView: LinearLayout) :
    RecyclerView.ViewHolder(itemView) {

    abstract fun bind(model: T)

    // 1px divider tinted with a theme color attribute, inset 32dp on both sides
    fun createItemDecoration() =
        LineDividerItemDecoration(
            drawable = GradientDrawable().apply {
                // Width and height are each one dip rounded to whole pixels. The color comes from
                // the theme of the item view's context.
                setSize(dipIntToPxRounded(1), dipIntToPxRounded(1))
                setColor(itemView.context.getThemeValue(2130968921))
            },
            startMargin = dipIntToPxRounded(32),
            endMargin = dipIntToPxRounded(32)
        )
}
