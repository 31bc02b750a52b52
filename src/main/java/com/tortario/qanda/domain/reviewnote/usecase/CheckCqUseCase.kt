/*
 * Exposes the fixed category string messageCategory from a class that injection builds without
 * arguments.
 */
package com.tortario.qanda.domain.reviewNote.usecase

import javax.inject.Inject

class CheckCqUseCase
@Inject
constructor() {
    val messageCategory = "messages"
}
