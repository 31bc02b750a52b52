/*
 * Pairs an optional ad notice with an optional exception message, both defaulting to null.
 */
package com.tortario.qanda.domain.notice.model

data class NoticeViewVO(
    val adNotice: AdNotice? = null,
    val exception: String? = null,
)
