/*
 * Serializable error payload whose message and error fields may each be null.
 */
package com.tortario.qanda.data.common.model

import kotlinx.serialization.Serializable

@Serializable
data class ErrorMessageBody(
    val message: String?,
    val error: String?,
)
