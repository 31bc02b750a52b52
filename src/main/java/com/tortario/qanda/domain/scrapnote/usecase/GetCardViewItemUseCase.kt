package com.tortario.qanda.domain.scrapnote.usecase

/**
 * Holds the same three use cases as public properties, with no logic.
 */
class GetCardViewItemUseCase(
    val showClassifiedUseCase: ShowClassifiedUseCase,
    val checkCqUseCase: CheckCqUseCase,
    val checkBqUseCase: CheckBqUseCase
)
