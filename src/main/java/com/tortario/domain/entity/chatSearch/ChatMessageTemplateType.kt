/*
 * Links the two template kinds to the type strings that identify them.
 */
package com.tortario.domain.entity.chatSearch

enum class ChatMessageTemplateType(val type: String) {
    ChatButtonTemplate("buttons"),
    ChatTeacherInfoTemplate("teacher_info_carousel");
}
