/*
 * An image location given by bucket name and URL, with optional width and height.
 */
package com.tortario.qanda.domain.reviewNote.model

data class ImageBucket(
    val bucketName: String,
    val imageUrl: String,
    val width: Int?,
    val height: Int?
)
