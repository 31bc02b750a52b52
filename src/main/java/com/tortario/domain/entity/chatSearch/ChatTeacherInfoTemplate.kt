/*
 * Teacher-info template holding a list of columns; it always reports the ChatTeacherInfoTemplate
 * view type code, 4.
 */
package com.tortario.domain.entity.chatSearch

data class ChatTeacherInfoTemplate(val columns:List<ChatTeacherInfoColumn>): ChatTemplateBase() {
    override fun getMessageViewType(): Int {
        return MessageViewType.ChatTeacherInfoTemplate.viewType
    }
}
