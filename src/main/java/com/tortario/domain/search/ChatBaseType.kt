/*
 * Ties each kind of incoming chat event to its wire string in type.
 */
package com.tortario.domain.search

enum class ChatBaseType(val type: String) {
    ReceiveMessage("messages"),
    ReceiveInstantCommand("instant_command"),
    ReceivePostBackCommand("postback_command")
}
