/*
 * Carries an optional UploadResponse, an optional error string and a required session storage key,
 * serializable both by kotlinx and by Java.
 */
package com.tortario.qanda.domain.scanner.model

import kotlinx.serialization.Serializable

@Serializable
data class DocumentScannerResultModel(
    val response: UploadResponse?,
    val error: String?,
    val sessionStorageKey: String,
): java.io.Serializable
