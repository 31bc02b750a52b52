/*
 * Sets the COPPA flag from the student's olderThanFourteen value, reading the stored student first
 * and fetching only when none is stored; any lookup failure or missing value sets false.
 */
package com.tortario.qanda.domain.account.usecase

import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase

class IsCoppaUseCase(
    private val meRepository: MeRepository
) : CoroutinesUseCase<Unit, Unit> {

    override suspend fun suspendExecute(input: Unit): Unit {
        meRepository.run {
            val me = try {
                getStudent() ?: fetchMe()
            } catch (e: Throwable) {
                null
            }
            setCoppa(me?.olderThanFourteen ?: false)
        }
        return Unit
    }
}
