/*
 * Pairs each tooltip with a key string and a string resource id for its text; the three sample
 * entries carry -1 in place of an R.string id.
 */
package com.tortario.qanda.common.model

import androidx.annotation.StringRes
import com.tortario.qanda.R

enum class ToolTip(val key: String, @StringRes val resId: Int) {
    TOP_TOOLBAR_FORMULA("tooltip_top_toolbar_formula_mode", R.string.tooltip_qalculator),
    TOP_TOOLBAR_QUESTION("tooltip_top_toolbar_question_mode", R.string.tooltip_text_question),
    SUB_MENU_QALCULATOR("tooltip_sub_menu_qalculator", R.string.sub_menu_tooltip_qalculator),
    SUB_MENU_TIMER("tooltip_sub_menu_timer", R.string.sub_menu_tooltip_timer),
    KEY_TOOLTIP_SAMPLE_FORMULA_MODE("tooltip_sample_formula_mode", -1),
    KEY_TOOLTIP_SAMPLE_SEARCH_MODE("tooltip_sample_search_mode", -1),
    KEY_TOOLTIP_SAMPLE_QUESTION_MODE("tooltip_sample_question_mode", -1),
    ;
}
