/*
 * Looks up one string property on an experiment by its key.
 */
package com.tortario.qanda.domain.remoteconfig.model

fun Experiments.Experiment.getExperimentValue(key: String): String {
    // An absent key yields an empty string rather than null.
    return properties.getOrDefault(key, "")
}
