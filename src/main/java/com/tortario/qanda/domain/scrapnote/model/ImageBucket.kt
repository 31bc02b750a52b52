/*
 * Holds an image URL with its bucket name and an optional width and height.
 */
package com.tortario.qanda.domain.scrapnote.model

data class ImageBucket(
    val bucketName: String,
    val imageUrl: String,
    val width: Int?,
    val height: Int?,
)
