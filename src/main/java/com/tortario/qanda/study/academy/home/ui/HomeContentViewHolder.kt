/*
 * Base for home content card holders whose root is a LinearLayout. Each subclass binds one
 * ContentUiModel kind through bind, and createDivider builds the line decoration its nested lists
 * use.
 */
package com.tortario.qanda.study.academy.home.ui

import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.util.themeColor
import com.tortario.qanda.core.graphics.dp
import com.tortario.qanda.core.widget.LineDividerItemDecoration
import com.tortario.qanda.study.academy.home.model.ContentUiModel

abstract class HomeContentViewHolder<T : ContentUiModel>(layout: LinearLayout) :
    RecyclerView.ViewHolder(layout) {
    /**
     * Null unless assigned; HomeTestViewHolder reads it while binding rows and treats null as
     * having no items.
     */
    var model: T? = null

    fun createDivider(): LineDividerItemDecoration {
        val drawable = GradientDrawable().apply {
            setSize(dp(1), dp(1))
            // Divider color taken from a theme attribute
            setColor(itemView.context.themeColor(2130968906))
        }
        return LineDividerItemDecoration(drawable, dp(32), dp(32))
    }

    abstract fun bind(model: T)
}
