/*
 * Pairs three kinds of received chat input with their string type codes.
 */
package com.tortario.domain.entity.chatSearch

enum class ChatBaseType(val type: String) {
    ReceiveMessage("messages"),
    ReceiveInstantCommand("instant_command"),
    ReceivePostBackCommand("postback_command")
}
