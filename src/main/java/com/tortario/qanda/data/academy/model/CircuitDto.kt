package com.tortario.qanda.data.academy.model

import kotlinx.serialization.Serializable

@Serializable
data class CircuitDto(
    val name: String,
    val index: Int,
    val assignments: List<String>,
    val title: String
)
