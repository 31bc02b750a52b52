/*
 * Template message that carries a button list, a thumbnail image URL and text.
 */
package com.tortario.domain.entity.chatSearch

data class ChatButtonTemplate(
    val buttons: List<ChatButtonBase>,
    val thumbnailImageUrl: String,
    val text: String,
) :
    ChatTemplateBase() {
    /**
     * The view type is the same whatever the buttons hold.
     */
    override fun getMessageViewType(): Int {
        return MessageViewType.ChatButtonTemplate.viewType
    }
}
