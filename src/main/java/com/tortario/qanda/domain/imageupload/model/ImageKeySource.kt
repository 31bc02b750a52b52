/*
 * Lists the contexts an image key can come from, each with a distinct string; fromSource maps that
 * string back, falling back to SEARCH_NORMAL, while imageKeySourceOf matches constant names
 * instead.
 */
package com.tortario.qanda.domain.imageupload.model

enum class ImageKeySource(val source: String) {
    SEARCH_NORMAL("searchNormal"),
    SEARCH_TRANSLATION("searchTranslation"),
    SEARCH_ORIGIN_IMAGE("searchOriginImage"),
    SEARCH_RECORDING_SOURCE("searchRecordingSource"),
    QNA_TEACHER("qnaTeacher"),
    QNA_IMAGE("qnaImage"),
    COMMUNITY_POST("communityPost"),
    COMMUNITY_COMMENT("communityComment"),
    PROFILE("profile"),
    EVENT("event"),
    FEEDBACK("feedback"),
    QUESTION_CHAT("questionChat"),
    SUPPORT_CHAT("supportChat"),
    QNA_EXTRA("qnaExtra"),
    /**
     * The string differs from the constant name, so fromSource("reviewNoteCardOriginal") and
     * imageKeySourceOf("REVIEW_NOTE_ORIGIN") both yield this value.
     */
    REVIEW_NOTE_ORIGIN("reviewNoteCardOriginal"),
    REVIEW_NOTE_RETOUCH("reviewNoteCardRetouched"),
    REVIEW_NOTE_SOLUTION("reviewNoteCardSolution"),
    SCHOOL_EXAM_USER_DRAWING("schoolExamUserDrawings"),
    SCHOOL_EXAM_UPLOAD("schoolExamUserPaperUploading"),
    LMS_USER_DRAWINGS("lmsUserDrawings"),
    AI_TUTOR_CHAT_IMAGE("aiTutorChatImage"),
    SEARCH_PAGE("searchPage")
}
