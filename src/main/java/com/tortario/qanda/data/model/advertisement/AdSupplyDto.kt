package com.tortario.qanda.data.model.advertisement

import kotlinx.serialization.Serializable

/**
 * Response DTO class for getting ad information
 */
@Serializable
data class AdSupplyDto(
    val supplies: List<SupplyDto>
)
