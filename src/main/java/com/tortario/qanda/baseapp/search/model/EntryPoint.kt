/*
 * Three fixed entry-point values; their declaration order sets each one's ordinal.
 */
package com.tortario.qanda.baseapp.search.model

enum class EntryPoint {
    TUTORIAL,

    SEARCH,

    HISTORY,
}
