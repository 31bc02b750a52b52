/*
 * Exposes the fixed category string imageCategory from a class that injection builds without
 * arguments.
 */
package com.tortario.qanda.domain.reviewNote.usecase

import javax.inject.Inject

class CheckBqUseCase
@Inject
constructor() {
    val imageCategory = "images"
}
