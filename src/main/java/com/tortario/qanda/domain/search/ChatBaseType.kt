/*
 * Kinds of chat events, each paired with a snake_case type string.
 */
package com.tortario.qanda.domain.search

enum class ChatBaseType(val type: String) {
    ReceiveMessage(type = "messages"),
    ReceiveInstantCommand(type = "instant_command"),
    ReceivePostBackCommand(type = "postback_command")
}
