/*
 * Maps each message or template kind to a distinct integer view-type code returned by
 * getMessageViewType.
 */
package com.tortario.domain.entity.chatSearch

enum class MessageViewType(val viewType: Int) {
    TextChatMessage(1),
    RightTextChatMessage(11),
    ImageChatMessage(2),
    ChatButtonTemplate(3),
    ChatTeacherInfoTemplate(4),
    LottieChatMessage(5)
}
