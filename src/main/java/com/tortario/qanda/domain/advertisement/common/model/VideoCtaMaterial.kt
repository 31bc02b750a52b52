/*
 * Describes a video ad with a call-to-action area: a required video, click URI and texts, a
 * portrait flag, and an optional minimum viewing duration, colors and profile image.
 */
package com.tortario.qanda.domain.advertisement.common.model

data class VideoCtaMaterial(
    val videoUri: String,
    val clickUri: String,
    val textCtaAreaTitle: String,
    val textCtaAreaDescription: String,
    val textCtaButton: String,
    val minimumViewingDuration: Long?,
    val colorCtaButtonBackground: String?,
    val colorCtaButtonText: String?,
    val portrait: Boolean,
    val profileImageUri: String?,
    val colorLetterbox: String?
)
