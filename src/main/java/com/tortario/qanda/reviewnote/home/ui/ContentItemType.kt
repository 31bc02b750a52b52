package com.tortario.qanda.reviewnote.home.ui

/**
 * Two kinds of content entry: HEADER or ITEM.
 */
enum class ContentItemType {
    HEADER,
    ITEM
}
