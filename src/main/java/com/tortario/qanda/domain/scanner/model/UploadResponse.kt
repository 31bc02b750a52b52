/*
 * Holds the signed, object and origin URIs plus the object UUID, serializable both by kotlinx and
 * by Java.
 */
package com.tortario.qanda.domain.scanner.model

import kotlinx.serialization.Serializable

@Serializable
data class UploadResponse(
    val signedUri: String,
    val objectUuid: String,
    val objectUri: String,
    val originUri: String,
): java.io.Serializable
