/*
 * Carries an answer's optional text content and an optional image key.
 */
package com.tortario.domain.entity.chat

data class SendAnswerReply(
    var content: String?,
    var imageKey: String?,
)
