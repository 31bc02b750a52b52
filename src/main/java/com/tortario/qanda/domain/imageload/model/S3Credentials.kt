/*
 * Serializable host paired with a map of string fields.
 */
package com.tortario.qanda.domain.imageload.model

import java.util.HashMap
import kotlinx.serialization.Serializable

@Serializable
data class S3Credentials(
    val fields: HashMap<String, String>,
    val host: String,
)
