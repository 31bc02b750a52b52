package com.tortario.qanda.domain.chat.model

/**
 * One shared placeholder message with empty text, null id, time and source, never a poll.
 */
object MessageEmpty : ChatResponse.Messages.Message(
    message = "",
    messageId = null,
    createdAt = null,
    messageSource = null,
    isPoll = false)
