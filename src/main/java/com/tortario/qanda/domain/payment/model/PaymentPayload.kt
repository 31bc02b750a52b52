/*
 * Kotlinx-serializable payment response: a code plus an optional payload holding an id, a provided
 * flag and an optional service payload.
 */
package com.tortario.qanda.domain.payment.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentPayload(
    val code: String,
    val payload: Payload?,
) {
    @Serializable
    data class Payload(
        val id: Int,
        val provided: Boolean,
        @SerialName("service_payload")
        val servicePayload: ServicePayload?,
    ) {
        /**
         * The extra object is required whenever a service payload is present, but its inner
         * payload string may be null.
         */
        @Serializable
        data class ServicePayload(
            @SerialName("extra")
            val servicePayloadExtra: ServicePayloadExtra,
        ) {
            @Serializable
            data class ServicePayloadExtra(
                @SerialName("payload")
                val ServicePayloadExtraPayload: String?,
            )
        }
    }
}
