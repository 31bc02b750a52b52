/*
 * Decodes a JSON error body with kotlinx.serialization into numeric and string codes, a message,
 * and details that each hold a list of typed violations with descriptions.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SubmitErrorDto(
    val code: Int,
    @SerialName("grpc-code")
    val grpcCode: String,
    val message: String,
    val details: List<FailDetail>
) {
    @Serializable
    internal data class FailDetail(
        val violations: List<Violation>
    ) {
        @Serializable
        internal enum class ViolationType {
            E_INVALID,
            E_ALREADY_SUBMITTED
        }

        @Serializable
        internal data class Violation(
            val type: ViolationType,
            val description: String
        )
    }
}
