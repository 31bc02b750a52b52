/*
 * Models three strings, signedUri, objectUuid and objectUri, as a serializable data class; each is
 * required when decoding.
 */
package com.tortario.qanda.data.imageupload.model

import kotlinx.serialization.Serializable

@Serializable
data class UploadUri(
    val signedUri: String,
    val objectUuid: String,
    val objectUri: String
)
