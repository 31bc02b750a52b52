/*
 * Maps each chat message kind to the string held in messageType, such as "text".
 */
package com.tortario.domain.search

enum class ChatMessageBaseType(val messageType: String){
        TextChatMessage("text"),
        ImageChatMessage("image"),
        TemplateChatMessage("template"),
        LottieChatMessage("lottie")
}
