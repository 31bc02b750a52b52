/*
 * Serializable dialog data: description text plus LevelTableDto entries read from the JSON key
 * levels.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LevelDialogDto (
    val description: String,
    @SerialName("levels")
    val levelTable:List<LevelTableDto>
)
