/*
 * Two gravity values, LEFT and RIGHT, that message subclasses receive in getMessageViewType.
 */
package com.tortario.domain.entity.chatSearch

enum class MessageGravity {
    LEFT,
    RIGHT
}
