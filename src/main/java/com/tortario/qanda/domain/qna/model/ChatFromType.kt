/*
 * Pairs each place a chat can be opened from with its string value.
 */
package com.tortario.qanda.domain.qna.model

enum class ChatFromType(val value: String) {
    QUESTION("question_submit"),
    QNA_HOME("qna_home"),
    MY_PAGE("my_page"),
    SCHOOL_EXAM("schoolexam"),
    DEEP_LINK("deep_link"),
    UNDEFINED("undefined")
}
