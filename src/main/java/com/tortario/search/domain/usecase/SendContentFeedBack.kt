package com.tortario.search.domain.usecase

/**
 * Holds the source and message of a content report, with a default Korean thank-you text used as
 * the message.
 */
data class SendContentFeedBack(
    val sourceType: String,
    val sourceId: Int?,
    val message: String = "의견을 남겨 주셔서 감사합니다."
)
