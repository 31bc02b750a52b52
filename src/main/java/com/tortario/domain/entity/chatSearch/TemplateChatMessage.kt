/*
 * A chat message whose optional template decides both its view type and part of its equality
 * check.
 */
package com.tortario.domain.entity.chatSearch

data class TemplateChatMessage(
    override var type: String?,
    val text: String?,
    val template: ChatTemplateBase?
) : ChatMessageBase() {

    /**
     * Gravity is ignored here; a null template yields view type 0.
     */
    override fun getMessageViewType(gravity: MessageGravity) = template?.getMessageViewType() ?: 0

    override fun areContentsTheSame(item: ChatMessageBase): Boolean {
        if (!super.areContentsTheSame(item)) {
            return false
        }
        // Items of another message type pass on the base check alone.
        return item !is TemplateChatMessage || template == item.template
    }
}
