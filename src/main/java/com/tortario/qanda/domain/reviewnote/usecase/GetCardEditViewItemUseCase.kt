/*
 * Receives ShowClassifiedUseCase, CheckCqUseCase and CheckBqUseCase by constructor injection and
 * keeps each as a private property.
 */
package com.tortario.qanda.domain.reviewNote.usecase

import javax.inject.Inject

class GetCardEditViewItemUseCase
@Inject
constructor(
    private val showClassifiedUseCase: ShowClassifiedUseCase,
    private val checkCqUseCase: CheckCqUseCase,
    private val checkBqUseCase: CheckBqUseCase
)
