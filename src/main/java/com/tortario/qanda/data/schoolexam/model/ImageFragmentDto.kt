/*
 * Serializable pairing of a kind string with one image record.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.Serializable

@Serializable
data class ImageFragmentDto(
    val kind: String,
    val image: ImageDto,
)
