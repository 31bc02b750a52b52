/*
 * Converts the decoded experiments payload into the domain Experiments model field by field,
 * keeping the list order.
 */
package com.tortario.qanda.data.remoteconfig.model

import com.tortario.qanda.domain.remoteconfig.model.Experiments

fun ExperimentsDto.toExperiments(): Experiments {
    // A null log stays null rather than becoming an empty Log, and the properties map is handed
    // over unchanged.
    return Experiments(
        list.map { e ->
            Experiments.Experiment(
                e.name,
                e.properties,
                e.log?.let { l ->
                    Experiments.Experiment.Log(
                        l.experimentId,
                        l.userUniqueId,
                        l.group,
                        l.status,
                        l.assignReason
                    )
                }
            )
        }
    )
}
