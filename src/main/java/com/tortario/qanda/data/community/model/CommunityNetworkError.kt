/*
 * Decodes an error response whose details sit under an "error" key.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.Serializable

@Serializable
data class CommunityNetworkError(
    val error: CommunityErrorBody,
)
