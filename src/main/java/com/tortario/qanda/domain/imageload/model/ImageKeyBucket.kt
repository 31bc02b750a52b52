/*
 * Pairs an image key with a bucket name, which may be null.
 */
package com.tortario.qanda.domain.imageload.model

data class ImageKeyBucket(
    val imageKey: String,
    val bucket: String?,
)
