/*
 * Chat message template kinds, each paired with a type string; "image" is also the string of a
 * ChatMessageBaseType entry, so these strings are unique only within one enum.
 */
package com.tortario.qanda.domain.search

enum class ChatMessageTemplateType(val type: String) {
    ChatButtonTemplate(type = "buttons"),
    ChatTeacherInfoTemplate(type = "teacher_info_carousel"),
    ChatCarouselTemplate(type = "carousel"),
    ChatImageTemplate(type = "image"),
    ChatConceptCarouselTemplate(type = "concept_carousel"),
    ChatContentTemplate(type = "contents"),
    ChatContentFeedbackTemplate(type = "contents_feedback"),
}
