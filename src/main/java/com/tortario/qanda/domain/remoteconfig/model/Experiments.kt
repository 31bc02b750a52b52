/*
 * Models experiment data as immutable value holders: a list of experiments, each with a name,
 * string properties and optional log details.
 */
package com.tortario.qanda.domain.remoteconfig.model

data class Experiments(
    val list: List<Experiment>
) {
    data class Experiment(
        val name: String,
        val properties: Map<String, String>,
        val log: Log?
    ) {
        data class Log(
            val experimentId: String,
            val userUniqueId: String,
            val group: String,
            val status: String,
            val assignReason: String
        )
    }
}
