/*
 * Holds an injected GetMeUseCase in a public property and defines no operation of its own.
 */
package com.tortario.qanda.domain.scrapnote.usecase

import javax.inject.Inject

import com.tortario.qanda.domain.account.usecase.GetMeUseCase

class ShowClassifiedUseCase @Inject constructor(
    val repository: GetMeUseCase
) {
    companion object
}
