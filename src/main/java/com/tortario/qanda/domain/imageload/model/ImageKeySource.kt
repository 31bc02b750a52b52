/*
 * Lists fifteen image sources, each with a string in source; for twelve, that string is the
 * constant name in lowercase.
 */
package com.tortario.qanda.domain.imageload.model

enum class ImageKeySource(val source: String) {
    SEARCH_NORMAL("search_normal"),
    SEARCH_TRANSLATION("search_translation"),
    SEARCH_ORIGIN_IMAGE("search_origin_image"),
    QNA_TEACHER("qna_teacher"),
    COMMUNITY_POST("community_post"),
    COMMUNITY_COMMENT("community_comment"),
    PROFILE("profile"),
    EVENT("event"),
    FEEDBACK("feedback"),
    QUESTION_CHAT("question_chat"),
    SUPPORT_CHAT("support_chat"),
    QNA_EXTRA("qna_extra"),
    /**
     * These three strings differ from their names, each adding card_.
     */
    REVIEW_NOTE_ORIGIN("review_note_card_original"),
    REVIEW_NOTE_RETOUCH("review_note_card_retouched"),
    REVIEW_NOTE_SOLUTION("review_note_card_solution"),
}
