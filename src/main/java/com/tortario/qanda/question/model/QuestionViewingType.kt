/*
 * Lists the three contexts in which a question can be viewed.
 */
package com.tortario.qanda.question.model

enum class QuestionViewingType {
    DEFAULT,
    FEED,
    WORKBOOK
}
