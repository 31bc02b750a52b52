package com.tortario.qanda.reviewnote.common.ui.popup

// Default text change handler that does nothing.
internal object IgnoreTextChange : (String) -> Unit {
    /**
     * One shared instance, so every default handler compares equal.
     */
    override fun invoke(p1: String) = Unit
}
