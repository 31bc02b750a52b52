/*
 * Keeps a GetMeUseCase reference supplied at construction and declares an empty companion object.
 */
package com.tortario.qanda.domain.reviewNote.usecase

import com.tortario.qanda.domain.account.usecase.GetMeUseCase

class ShowClassifiedUseCase(
    private val getMeUseCase: GetMeUseCase
) {
    companion object
}
