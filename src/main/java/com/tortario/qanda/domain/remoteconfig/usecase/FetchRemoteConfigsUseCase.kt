/*
 * Fetches remote configs, either all of them or only the given keys, and saves them to the local
 * store. Success, or any thrown error, is reported as a Result.
 */
package com.tortario.qanda.domain.remoteconfig.usecase

import com.tortario.qanda.domain.remoteconfig.repository.RemoconRepository
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import javax.inject.Inject

class FetchRemoteConfigsUseCase @Inject constructor(
    val remoconRepository: RemoconRepository,
    val remoteConfigsRepository: RemoteConfigsRepository
) {
    /**
     * The default empty array makes a bare invoke() fetch every config. For example,
     * invoke(arrayOf("a")) fetches only "a".
     */
    suspend operator fun invoke(keys: Array<String> = emptyArray()): Result<Unit> {
        return runCatching {
            // No keys means fetching every remote config
            val configs = if (keys.isEmpty()) {
                remoconRepository.fetchAllRemoteConfigs()
            } else {
                remoconRepository.fetchRemoteConfigs(*keys)
            }
            // The save happens only when the fetch returned normally. A fetch exception skips it
            // and becomes Result.failure.
            remoteConfigsRepository.saveConfigs(configs)
            Unit
        }
    }
}
