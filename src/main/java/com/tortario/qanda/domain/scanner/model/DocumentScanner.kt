/*
 * Pairs a session storage key with a bucket name, serializable both by kotlinx.serialization and
 * by Java serialization.
 */
package com.tortario.qanda.domain.scanner.model

import kotlinx.serialization.Serializable

@Serializable
data class DocumentScanner(
    val sessionStorageKey: String,
    val bucketName: String,
): java.io.Serializable
