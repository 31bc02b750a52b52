/*
 * Serializable queue result carrying a success flag and error text, the question itself, targeting
 * and first-item flags, and a remaining count.
 */
package com.tortario.domain.entity.question

import java.io.Serializable

data class QueueQuestion(var success: Boolean = false,
                         var isTargeted: Boolean = false,
                         var isFirst: Boolean = false,
                         var question: Question? = null,
                         var remaining: Int = 0,
                         var error: String? = null) : Serializable
