/*
 * Maps each chat template kind to its string in type; ChatImageTemplate uses "image", the same
 * string as ImageChatMessage among the message types.
 */
package com.tortario.domain.search

enum class ChatMessageTemplateType(val type: String) {
        ChatButtonTemplate("buttons"),
        ChatTeacherInfoTemplate("teacher_info_carousel"),
        ChatCarouselTemplate("carousel"),
        ChatImageTemplate("image"),
        ChatConceptCarouselTemplate("concept_carousel"),
        ChatContentTemplate("contents"),
        ChatContentFeedbackTemplate("contents_feedback")
}
