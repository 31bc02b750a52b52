/*
 * Kinds of chat message content (text, image, template, Lottie), each paired with its lowercase
 * messageType string.
 */
package com.tortario.qanda.domain.search

enum class ChatMessageBaseType(val messageType: String) {
    TextChatMessage(messageType = "text"),
    ImageChatMessage(messageType = "image"),
    TemplateChatMessage(messageType = "template"),
    LottieChatMessage(messageType = "lottie"),
}
