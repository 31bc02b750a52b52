/*
 * Serializable response read from snake_case JSON keys; device_id, device_id_type and user_id have
 * no defaults, so a body missing any of them fails to decode.
 */
package com.tortario.qanda.data.mobileMeasurementPartner.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MobileMeasurementPartnerResponse (
        // ADID
        @SerialName("device_id") val deviceId: String,
        @SerialName("device_id_type") val deviceIdType: String,
        // qanda user id
        @SerialName("user_id") val userId: Long
)
