/*
 * Holds three injected use cases as public properties for callers to reach through one object; it
 * adds no logic of its own.
 */
package com.tortario.qanda.domain.scrapnote.usecase

import javax.inject.Inject

class GetCardEditViewItemUseCase @Inject constructor(
    val showClassifiedUseCase: ShowClassifiedUseCase,
    val checkCqUseCase: CheckCqUseCase,
    val checkBqUseCase: CheckBqUseCase
)
