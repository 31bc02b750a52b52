/*
 * Serializable image record pairing two URI strings with nullable width and height.
 */
package com.tortario.qanda.data.reviewnote.model

import kotlinx.serialization.Serializable

@Serializable
data class ImageDto(
    val objectUri: String,
    val signedUri: String,
    val width: Int?,
    val height: Int?
)
