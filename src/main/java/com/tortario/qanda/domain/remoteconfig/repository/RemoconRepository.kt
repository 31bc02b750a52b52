/*
 * Suspending remote source for configs and experiments. The fetch use cases call it and then pass
 * each result to a local repository.
 */
package com.tortario.qanda.domain.remoteconfig.repository

import com.tortario.qanda.domain.remoteconfig.model.Experiments
import com.tortario.qanda.domain.remoteconfig.model.RemoteConfigs

interface RemoconRepository {
    suspend fun fetchAllRemoteConfigs(): RemoteConfigs

    suspend fun fetchRemoteConfigs(vararg keys: String): RemoteConfigs

    suspend fun fetchExperiments(vararg keys: String): Experiments
}
