/*
 * Pairs each tooltip with a string key and a string resource id; the first four entries name a
 * resource, while the three sample-mode entries carry -1 instead.
 */
package com.tortario.qanda.baseapp.data

import androidx.annotation.StringRes
import baseapp.R

enum class ToolTip(
    val key: String,
    @StringRes val resId: Int
) {
    /**
     * Each key in the first four entries is spelled the same as its string resource name, for
     * example tooltip_top_toolbar_formula_mode.
     */
    TOP_TOOLBAR_FORMULA(
        key = "tooltip_top_toolbar_formula_mode",
        resId = R.string.tooltip_top_toolbar_formula_mode
    ),

    TOP_TOOLBAR_QUESTION(
        key = "tooltip_top_toolbar_question_mode",
        resId = R.string.tooltip_top_toolbar_question_mode
    ),

    SUB_MENU_QALCULATOR(
        key = "tooltip_sub_menu_qalculator",
        resId = R.string.tooltip_sub_menu_qalculator
    ),

    SUB_MENU_TIMER(
        key = "tooltip_sub_menu_timer",
        resId = R.string.tooltip_sub_menu_timer
    ),

    /**
     * resId is -1 here rather than a string resource, so only key carries a value for this entry
     * and the next two.
     */
    KEY_TOOLTIP_SAMPLE_FORMULA_MODE(
        key = "tooltip_sample_formula_mode",
        resId = -1
    ),

    KEY_TOOLTIP_SAMPLE_SEARCH_MODE(
        key = "tooltip_sample_search_mode",
        resId = -1
    ),

    KEY_TOOLTIP_SAMPLE_QUESTION_MODE(
        key = "tooltip_sample_question_mode",
        resId = -1
    );
}
