package com.tortario.qanda.domain.school.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Info(
    val key: String,
    @SerialName("has_menu")
    val hasMenu: Boolean? = null
)
