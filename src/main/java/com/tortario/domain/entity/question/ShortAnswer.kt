/*
 * Serializable answer summary: its id, state code, author, an optional rating and review message,
 * and the time it was last updated.
 */
package com.tortario.domain.entity.question

import com.tortario.domain.entity.chat.source.MessageSourceUser
import java.io.Serializable
import java.util.Date

data class ShortAnswer(var id: Int = 0,
                       var stateCode: String? = null,
                       var author: MessageSourceUser? = null,
                       var rating: Int? = null,
                       var reviewMessage: String? = null,
                       var updatedAt: Date? = null) : Serializable
