/*
 * Holds the same three injected use cases as public properties, with no logic, so callers reach
 * them through one object.
 */
package com.tortario.qanda.domain.scrapnote.usecase

import javax.inject.Inject

class GetCardViewItemUseCase @Inject constructor(
    val showClassifiedUseCase: ShowClassifiedUseCase,
    val checkCqUseCase: CheckCqUseCase,
    val checkBqUseCase: CheckBqUseCase
)
