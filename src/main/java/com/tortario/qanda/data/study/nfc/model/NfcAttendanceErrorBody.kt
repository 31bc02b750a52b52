/*
 * Models an NFC attendance error response for kotlinx.serialization, nesting details that hold
 * violations, each tagged by a type.
 */
package com.tortario.qanda.data.study.nfc.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NfcAttendanceErrorBody(
    @SerialName("details") val details: List<Detail>,
) {
    @Serializable
    data class Detail(
        @SerialName("violations") val violations: List<Violation>,
    ) {
        @Serializable
        data class Violation(
            @SerialName("type") val type: Type,
        ) {
        /**
         * Each constant decodes from a JSON string equal to its name, since none has a SerialName.
         */
        @Serializable
            enum class Type { E_UNREGISTERED, E_INCORRECT_DAY, E_ALREADY_ATTENDED }
        }
    }
}
