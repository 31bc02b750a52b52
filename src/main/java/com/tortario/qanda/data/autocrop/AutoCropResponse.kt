/*
 * Top-level autocrop reply, whose JSON key "autocrop" holds the AutoCropDto entries.
 */
package com.tortario.qanda.data.autocrop

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AutoCropResponse(
    @SerialName("autocrop") val autoCrop: List<AutoCropDto>
)
