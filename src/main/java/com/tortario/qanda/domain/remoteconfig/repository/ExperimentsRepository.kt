/*
 * Local store for fetched experiments. Callers can save a batch, look one experiment up by name,
 * or clear the store.
 */
package com.tortario.qanda.domain.remoteconfig.repository

import com.tortario.qanda.domain.remoteconfig.model.Experiments

interface ExperimentsRepository {
    fun saveExperiments(experiments: Experiments)
    fun getExperiment(name: String): Experiments.Experiment?
    fun clear()
}
