/*
 * Holds one image feed ad's content for kotlinx.serialization. Every field is a non-null String
 * without a default, so each must appear when decoding.
 */
package com.tortario.qanda.data.model.advertisement

import kotlinx.serialization.Serializable

@Serializable
data class ImageFeedMaterialDto(
    val imageKey: String,
    val imageUri: String,
    val clickUri: String,
    val profileImageKey: String,
    val profileImageUri: String,
    val textCtaButton: String,
    val colorCtaButtonBackground: String,
    val colorCtaButtonText: String,
    val textProfileUser: String,
    val textProfileEvent: String,
    val textFeedPost: String
)
