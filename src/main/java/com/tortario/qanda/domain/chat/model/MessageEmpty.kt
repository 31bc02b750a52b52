package com.tortario.qanda.domain.chat.model

/**
 * One shared placeholder message with an empty token and null time and source.
 */
object MessageEmpty : ChatResponse.Messages.Message(Params())
