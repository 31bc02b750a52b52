/*
 * Takes three use cases through constructor injection and declares no methods that use them.
 */
package com.tortario.qanda.domain.reviewNote.usecase

import javax.inject.Inject

class GetCardViewItemUseCase @Inject constructor(
    private val showClassifiedUseCase: ShowClassifiedUseCase,
    private val checkCqUseCase: CheckCqUseCase,
    private val checkBqUseCase: CheckBqUseCase,
) {
}
