/*
 * Abstract base for chat messages, giving identity, ordering and content checks built on
 * messageId, with createdAt used for ordering when ids differ.
 */
package com.tortario.domain.entity.chatSearch

import com.tortario.domain.compareDate
import com.tortario.domain.entity.chat.source.MessageSource
import java.util.Date

abstract class ChatMessageBase() {
    open var type: String? = null
    var source: MessageSource? = null
    var isHidden = false
    var messageId: String? = null
    abstract fun getMessageViewType(gravity: MessageGravity): Int
    var createdAt: Date? = null

    /**
     * Matching ids give 0 even when the dates differ; otherwise compareDate decides.
     */
    open fun compare(item: ChatMessageBase): Int {
        return if (messageId == item.messageId) {
            0
        } else {
            compareDate(createdAt, item.createdAt)
        }
    }

    /**
     * Checks only the base fields; subclasses can override this to compare their own content.
     */
    open fun areContentsTheSame(item: ChatMessageBase): Boolean {
        return messageId == item.messageId &&
                type == item.type &&
                source == item.source &&
                createdAt == item.createdAt &&
                isHidden == item.isHidden
    }

    /**
     * Checks identity only; changed content is judged by areContentsTheSame.
     */
    fun areItemsTheSame(item: ChatMessageBase): Boolean =
        messageId == item.messageId

    /**
     * A null source or user gives false, because null never equals an Int.
     */
    fun isUsersMessage(userId: Int): Boolean {
        return source?.user?.id == userId
    }
}
