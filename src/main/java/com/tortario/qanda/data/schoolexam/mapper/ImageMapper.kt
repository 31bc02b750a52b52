/*
 * Copies an image DTO's width, height and both URIs into a domain Image.
 */
package com.tortario.qanda.data.schoolexam.mapper

import com.tortario.qanda.data.schoolexam.model.ImageDto
import com.tortario.qanda.domain.schoolexam.model.Image

internal fun ImageDto.toImage(): Image {
    return Image(width, height, objectStorageUri, uri)
}
