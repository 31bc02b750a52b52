/*
 * Maps the four chat message kinds to their lowercase message type strings.
 */
package com.tortario.domain.entity.chatSearch

enum class ChatMessageBaseType(val messageType: String) {
    TextChatMessage("text"),
    ImageChatMessage("image"),
    TemplateChatMessage("template"),
    LottieChatMessage("lottie")
}
