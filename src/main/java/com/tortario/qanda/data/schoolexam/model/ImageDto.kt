/*
 * Serializable image record with a required URI, width and height, plus an optional null-defaulted
 * storage URI.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.Serializable

@Serializable
data class ImageDto(
    val objectStorageUri: String? = null,
    val uri: String,
    val width: Int,
    val height: Int,
)
