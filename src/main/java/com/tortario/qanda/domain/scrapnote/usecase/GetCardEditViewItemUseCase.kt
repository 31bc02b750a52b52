package com.tortario.qanda.domain.scrapnote.usecase

/**
 * Only bundles these three use cases as public properties and adds no behavior.
 */
class GetCardEditViewItemUseCase(
    val showClassifiedUseCase: ShowClassifiedUseCase,
    val checkCqUseCase: CheckCqUseCase,
    val checkBqUseCase: CheckBqUseCase
)
