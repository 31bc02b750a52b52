/*
 * Root of the history list rows, each tagged with a ViewType holding a distinct integer code.
 */
package com.tortario.qanda.history.ui

sealed interface HistoryListItem {

    val viewType: ViewType

    enum class ViewType(val type: Int) {

        HEADER(1),

        SEARCH(2),

        QUESTION(3),

        FORMULA(4),

        TRANSLATION(5);

        companion object{}
    }
}
