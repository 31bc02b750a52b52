/*
 * Pairs an image key with an optional bucket, which is null when left out.
 */
package com.tortario.qanda.domain.imageupload.model

data class ImageKeyBucket(
    val imageKey: String,
    val bucket: String? = null
)
