/*
 * Holds an uploaded image's key with three required URI strings: plain, signed and origin.
 */
package com.tortario.qanda.domain.imageupload.model

data class UploadedImageUri(
    val key: String,
    val uri: String,
    val signedUri: String,
    val originUri: String
)
