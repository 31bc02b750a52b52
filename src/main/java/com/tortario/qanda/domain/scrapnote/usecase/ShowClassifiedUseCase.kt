package com.tortario.qanda.domain.scrapnote.usecase

import com.tortario.qanda.domain.account.usecase.GetMeUseCase

class ShowClassifiedUseCase(
    private val getMe: GetMeUseCase
) {
    companion object
}
