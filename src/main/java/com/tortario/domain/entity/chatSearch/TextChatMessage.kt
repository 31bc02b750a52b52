/*
 * A plain text chat message whose view type depends on which side it is shown.
 */
package com.tortario.domain.entity.chatSearch

data class TextChatMessage(
    override var type: String?,
    val text: String
) : ChatMessageBase() {

    /**
     * LEFT maps to the standard text view type, RIGHT to its right-side variant.
     */
    override fun getMessageViewType(gravity: MessageGravity) = when (gravity) {
        MessageGravity.LEFT -> MessageViewType.TextChatMessage.getViewType()
        MessageGravity.RIGHT -> MessageViewType.RightTextChatMessage.getViewType()
    }
}
