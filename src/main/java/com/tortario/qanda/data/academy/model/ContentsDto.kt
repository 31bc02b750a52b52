package com.tortario.qanda.data.academy.model

import kotlinx.serialization.Serializable

@Serializable
data class ContentsDto(
    val contents: List<ContentDto>
)
