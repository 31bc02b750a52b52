package com.tortario.qanda.reviewnote.home.ui

/**
 * Selection predicate that ignores both value and index and always returns true.
 */
internal object HomeContentPanelAlwaysSelectable : (String, Int) -> Boolean {
    override fun invoke(value: String, index: Int): Boolean = true
}
