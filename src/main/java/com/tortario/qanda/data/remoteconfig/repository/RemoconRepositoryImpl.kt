/*
 * Fetches remote configs and experiments through the Retrofit API, suspending on each call with
 * await and mapping the response DTOs to domain models. Nothing is cached or persisted here. A
 * failed call or an unsuccessful HTTP response comes back to the caller as an exception thrown by
 * await.
 */
package com.tortario.qanda.data.remoteconfig.repository

import com.tortario.qanda.data.remoteconfig.model.toExperiments
import com.tortario.qanda.data.remoteconfig.model.toRemoteConfigs
import com.tortario.qanda.data.remoteconfig.source.remote.RemoteConfigsApi
import com.tortario.qanda.domain.remoteconfig.model.Experiments
import com.tortario.qanda.domain.remoteconfig.model.RemoteConfigs
import com.tortario.qanda.domain.remoteconfig.repository.RemoconRepository
import retrofit2.await
import javax.inject.Inject

class RemoconRepositoryImpl @Inject constructor(private val remoteConfigsApi: RemoteConfigsApi) : RemoconRepository {

    override suspend fun fetchRemoteConfigs(vararg keys: String): RemoteConfigs {
        return remoteConfigsApi.fetchRemoteConfigs(*keys).await().toRemoteConfigs()
    }

    override suspend fun fetchAllRemoteConfigs(): RemoteConfigs {
        // Passes no keys, so the API receives an empty key list.
        return remoteConfigsApi.fetchRemoteConfigs().await().toRemoteConfigs()
    }

    override suspend fun fetchExperiments(vararg keys: String): Experiments {
        return remoteConfigsApi.fetchExperiments(*keys).await().toExperiments()
    }
}
