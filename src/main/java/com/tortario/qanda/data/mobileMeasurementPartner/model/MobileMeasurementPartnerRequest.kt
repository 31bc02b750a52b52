/*
 * Serializable request body carrying a device identifier and its type, written under the
 * snake_case keys device_id and device_id_type.
 */
package com.tortario.qanda.data.mobileMeasurementPartner.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MobileMeasurementPartnerRequest (
        @SerialName("device_id_type") val deviceIdType: String,
        @SerialName("device_id") val deviceId: String
)
