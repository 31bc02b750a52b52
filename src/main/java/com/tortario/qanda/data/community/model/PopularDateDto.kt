package com.tortario.qanda.data.community.model

import kotlinx.serialization.Serializable

@Serializable
data class PopularDateDto(
    val dates: List<String>
)
