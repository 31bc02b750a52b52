/*
 * Compact question record linking its id, author and subject text to an accepted answer, which may
 * be null.
 */
package com.tortario.domain.entity.question

import com.tortario.domain.entity.chat.source.MessageSourceUser

data class ShortQuestion(var id: Int = 0,
                         var author: MessageSourceUser? = null,
                         var subjectText: String? = null,
                         var acceptedAnswer: ShortAnswer? = null)
