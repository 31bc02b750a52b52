package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PointDto(
    @SerialName("x")
    val xCoordinate: Float,
    @SerialName("y")
    val yCoordinate: Float
)
