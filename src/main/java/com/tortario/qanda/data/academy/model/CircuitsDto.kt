package com.tortario.qanda.data.academy.model

import kotlinx.serialization.Serializable

@Serializable
data class CircuitsDto(
    val circuits: List<CircuitDto>
)
