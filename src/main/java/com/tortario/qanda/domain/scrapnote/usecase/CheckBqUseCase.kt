package com.tortario.qanda.domain.scrapnote.usecase

class CheckBqUseCase {

    /**
     * Exposes only this fixed resource type; the class has no other members.
     */
    val resourceType: String = "images"
}
