package com.tortario.qanda.reviewnote.common.ui.popup

import com.tortario.qanda.reviewnote.common.model.Category

// Default category selection handler that does nothing.
internal object IgnoreCategorySelect : (Category, Int?) -> Unit {
    /**
     * One shared instance, so every default handler compares equal.
     */
    override fun invoke(p1: Category, p2: Int?) = Unit
}
