package com.tortario.qanda.data.community.model

import kotlinx.serialization.Serializable

@Serializable
data class NoticeListDto(
    val notices: List<NoticeDto>,
)
