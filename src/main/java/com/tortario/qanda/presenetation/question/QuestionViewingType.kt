/*
 * Lists three ways a question can be viewed: default, from the feed, or from a workbook.
 */
package com.tortario.qanda.presenetation.question

enum class QuestionViewingType {
    DEFAULT,
    FEED, // 피드
    WORKBOOK,
}
