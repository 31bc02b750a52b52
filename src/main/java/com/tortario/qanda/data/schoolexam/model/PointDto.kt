package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PointDto(
    @SerialName("")
    val xCoordinate: Float,
    @SerialName("")
    val yCoordinate: Float
)
