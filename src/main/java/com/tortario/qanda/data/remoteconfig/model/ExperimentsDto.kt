/*
 * Models the experiments JSON read with kotlinx.serialization, where each entry has a name, string
 * properties and a log that decodes to null when its key is absent.
 */
package com.tortario.qanda.data.remoteconfig.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ExperimentsDto(
    @SerialName("experiments")
    val list: List<ExperimentDto>
) {
    @Serializable
    data class ExperimentDto(
        val name: String,
        val properties: Map<String, String>,
        val log: LogDto? = null
    ) {
        /**
         * All five log fields lack defaults, so a log object missing any of them fails decoding.
         */
        @Serializable
        data class LogDto(
            val experimentId: String,
            val userUniqueId: String,
            val group: String,
            val status: String,
            val assignReason: String
        )
    }
}
