/*
 * Lottie chat message with a nullable animation URL and an optional size defaulting to null; its
 * view type is LottieChatMessage (5) for either gravity.
 */
package com.tortario.domain.entity.chatSearch

data class LottieChatMessage(
        override var type: String?,
        val lottieUrl: String?,
        val size: String? = null
) : ChatMessageBase() {
    override fun getMessageViewType(gravity: MessageGravity): Int = MessageViewType.LottieChatMessage.viewType
}
