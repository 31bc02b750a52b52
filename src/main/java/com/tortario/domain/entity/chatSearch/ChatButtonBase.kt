/*
 * Button that pairs a label and a hidden flag with exactly one action.
 */
package com.tortario.domain.entity.chatSearch

data class ChatButtonBase(
    val label: String,
    val isHidden: Boolean,
    val action: ChatActionBase
)
