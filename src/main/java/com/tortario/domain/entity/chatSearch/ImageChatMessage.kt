/*
 * Image chat message with nullable preview and original URLs; its view type is always
 * ImageChatMessage (2), whatever gravity is passed.
 */
package com.tortario.domain.entity.chatSearch

data class ImageChatMessage(
        override var type: String?,
        val previewImageUrl: String?,
        val originalContentUrl: String?
) : ChatMessageBase() {
    override fun getMessageViewType(gravity: MessageGravity): Int = MessageViewType.ImageChatMessage.viewType
}
