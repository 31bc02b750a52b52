/*
 * Serializable record of four strings: the signed, object and origin uris plus the object uuid.
 */
package com.tortario.qanda.data.imageupload.model

import kotlinx.serialization.Serializable

@Serializable
data class UploadUriDto(
    val signedUri: String,
    val objectUuid: String,
    val objectUri: String,
    val originUri: String
)
