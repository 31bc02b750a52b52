/*
 * Serializable video advertisement with a call-to-action area (title, description, button text), a
 * click URI, an orientation flag, and optional button colors, minimum viewing duration, profile
 * image and letterbox color.
 */
package com.tortario.qanda.data.model.advertisement

import kotlinx.serialization.Serializable

@Serializable
data class VideoCtaMaterialDto(
    val videoUri : String,
    val clickUri : String,
    val textCtaAreaTitle :String,
    val textCtaAreaDescription: String,
    val textCtaButton : String,
    val minimumViewingDuration : Long?,
    val colorCtaButtonBackground : String?,
    val colorCtaButtonText : String?,
    val portrait : Boolean,
    val profileImageUri : String?,
    val colorLetterbox : String?
)
