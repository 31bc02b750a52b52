/*
 * Serializable pairing of S3Credentials with an image key, whose serial name is image_key.
 */
package com.tortario.qanda.domain.imageload.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class S3ImageUploadKey(
    val credentials: S3Credentials,
    @SerialName("image_key") val imageKey: String,
)
