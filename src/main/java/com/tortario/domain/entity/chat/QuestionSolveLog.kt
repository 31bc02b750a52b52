/*
 * Serializable holder for an optional message paired with an optional state code.
 */
package com.tortario.domain.entity.chat

import java.io.Serializable

data class QuestionSolveLog(
    var message: String? = null,
    var stateCode: String? = null,
) : Serializable
