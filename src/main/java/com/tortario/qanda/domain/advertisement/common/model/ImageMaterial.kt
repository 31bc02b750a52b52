/*
 * Material of a plain image ad: its image and where a click leads.
 */
package com.tortario.qanda.domain.advertisement.common.model

data class ImageMaterial(
    val clickUri: String,
    val imageUri: String
)
