/*
 * Defines each tooltip the app knows by a string key and the string resource holding its text, so
 * a tooltip can be looked up or recorded by its key.
 */
package com.tortario.baseapp.data

import com.tortario.qanda.R

enum class ToolTip(val key: String, val textResId: Int) {
    TOP_TOOLBAR_FORMULA(
        key = "tooltip_top_toolbar_formula_mode",
        textResId = R.string.tooltip_qalculator
    ),
    TOP_TOOLBAR_QUESTION(
        key = "tooltip_top_toolbar_question_mode",
        textResId = R.string.tooltip_text_question
    ),
    SUB_MENU_QALCULATOR(
        key = "tooltip_sub_menu_qalculator",
        textResId = R.string.sub_menu_tooltip_qalculator
    ),

    SUB_MENU_TIMER(
        key = "tooltip_sub_menu_timer",
        textResId = R.string.sub_menu_tooltip_timer
    ),

    /**
     * The three sample entries carry -1 instead of a string resource id, so code reading textResId
     * has to handle these entries before resolving text from it.
     */
    KEY_TOOLTIP_SAMPLE_FORMULA_MODE(
        key = "tooltip_sample_formula_mode",
        textResId = -1
    ),
    KEY_TOOLTIP_SAMPLE_SEARCH_MODE(
        key = "tooltip_sample_search_mode",
        textResId = -1
    ),
    KEY_TOOLTIP_SAMPLE_QUESTION_MODE(
        key = "tooltip_sample_question_mode",
        textResId = -1
    ),
}
