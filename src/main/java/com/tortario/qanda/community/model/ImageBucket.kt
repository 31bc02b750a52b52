/*
 * Holds one image grouping: its id, name and image count.
 */
package com.tortario.qanda.community.model

data class ImageBucket(
    val bucketId: String,
    val bucketName: String,
    val imageCount: Int
)
