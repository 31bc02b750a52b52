/*
 * Maps the teacher selection tabs to their pager positions in adapter order.
 */
package com.tortario.qanda.presenetation.question.v1

enum class PageName(val pageNum: Int) {
    LIKE(0),
    RANK(1),
    RECENT(2)
}
