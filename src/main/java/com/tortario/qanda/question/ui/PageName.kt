/*
 * Three pages, each paired with a fixed index from 0 to 2.
 */
package com.tortario.qanda.question.ui

enum class PageName(val pageNum: Int) {
    LIKE(0), RANK(1), RECENT(2)
}
