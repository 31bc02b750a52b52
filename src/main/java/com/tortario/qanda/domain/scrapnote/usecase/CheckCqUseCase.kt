package com.tortario.qanda.domain.scrapnote.usecase

class CheckCqUseCase {

    /**
     * Same shape as CheckBqUseCase, but with the messages resource type.
     */
    val resourceType: String = "messages"
}
