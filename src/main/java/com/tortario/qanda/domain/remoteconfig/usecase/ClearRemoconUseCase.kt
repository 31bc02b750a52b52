/*
 * Injects the local experiments store and the local remote-configs store and exposes both as
 * public properties. It declares no methods of its own.
 */
package com.tortario.qanda.domain.remoteconfig.usecase

import com.tortario.qanda.domain.remoteconfig.repository.ExperimentsRepository
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import javax.inject.Inject

class ClearRemoconUseCase @Inject constructor(
    val experimentsRepository: ExperimentsRepository,
    val remoteConfigsRepository: RemoteConfigsRepository
)
