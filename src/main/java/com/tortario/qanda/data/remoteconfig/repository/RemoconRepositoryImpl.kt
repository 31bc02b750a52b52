package com.tortario.qanda.data.remoteconfig.repository

import com.tortario.qanda.data.remoteconfig.model.toExperiments
import com.tortario.qanda.data.remoteconfig.model.toRemoteConfigs
import com.tortario.qanda.data.remoteconfig.source.remote.RemoteConfigsApi
import com.tortario.qanda.domain.remoteconfig.model.Experiments
import com.tortario.qanda.domain.remoteconfig.model.RemoteConfigs
import com.tortario.qanda.domain.remoteconfig.repository.RemoconRepository
import retrofit2.await

class RemoconRepositoryImpl(private val remoteConfigsApi: RemoteConfigsApi) : RemoconRepository {

    /**
     * Keys are spread into the vararg call. await() suspends until the Retrofit call finishes and
     * throws on network or non-2xx failure.
     */
    override suspend fun fetchRemoteConfigs(keys: Array<String>): RemoteConfigs {
        return remoteConfigsApi.fetchRemoteConfigs(*keys).await().toRemoteConfigs()
    }

    override suspend fun fetchRemoteConfigs(): RemoteConfigs {
        return remoteConfigsApi.fetchRemoteConfigs().await().toRemoteConfigs()
    }

    /**
     * The result is only returned here, not cached or saved.
     */
    override suspend fun fetchExperiments(keys: Array<String>): Experiments {
        return remoteConfigsApi.fetchExperiments(*keys).await().toExperiments()
    }
}
