/*
 * Bundles one teacher column: HTML text, an image URL, an optional action that may be null, and
 * the teacher source.
 */
package com.tortario.domain.entity.chatSearch

import com.tortario.domain.entity.chat.source.MessageSourceUser

data class ChatTeacherInfoColumn(
    val htmlText: String,
    val imageUrl: String,
    val action: ChatActionBase?,
    val teacher: MessageSourceUser
)
