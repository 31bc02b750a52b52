/*
 * Exposes HomeRepository.clearHomeWidgets as a CoroutinesUseCase with Unit input and output, so
 * callers reach it through the shared use-case interface.
 */
package com.tortario.qanda.domain.home.usecase

import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.qanda.domain.home.repository.HomeRepository
import javax.inject.Inject

class ClearHomeWidgetUseCase @Inject constructor(
    private val homeRepository: HomeRepository
) : CoroutinesUseCase<Unit, Unit> {

    override suspend fun suspendExecute(parameters: Unit) {
        homeRepository.clearHomeWidgets()
    }
}
